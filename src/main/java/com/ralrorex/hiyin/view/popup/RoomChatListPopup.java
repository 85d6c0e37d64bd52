/*
 * Lists the signed-in user's conversations in a two-line list, with the name over the last
 * message. Each showPopupWindow call first shows the popup and then posts a new request, so the
 * old rows stay until the answer comes. The answer replaces the adapter data on the UI thread and
 * toggles the empty view.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.network.bean.MessageListBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * The private conversations (name and last message) shown over the room, loaded on each show.
 */
public class RoomChatListPopup extends BasePopupWindow {

    private final BaseQuickAdapter<MessageListBean.DataBean.ChatListBean, BaseViewHolder> mAdapter;
    /**
     * Shown when the loaded list has no rows and hidden otherwise.
     */
    private final TextView tvEmpty;

    public RoomChatListPopup(Context context) {
        super(context);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rv = findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new BaseQuickAdapter<MessageListBean.DataBean.ChatListBean, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            @Override
            protected void convert(BaseViewHolder helper, MessageListBean.DataBean.ChatListBean item) {
                helper.setText(android.R.id.text1, item.getAlias());
                helper.setText(android.R.id.text2, item.getMessage());
            }
        };
        rv.setAdapter(mAdapter);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_chat_list);
    }

    @Override
    public void showPopupWindow() {
        // super runs first, so the popup appears before the request is sent and shows the previous
        // data until the server answers.
        super.showPopupWindow();
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", UserCache.userId);
        // Only the first page of up to 30 conversations is asked for; no later pages are loaded
        // here.
        obj.addProperty("pageNum", 1);
        obj.addProperty("pageSize", 30);
        obj.addProperty("stranger", 0);
        HttpUtil.doPost("https://voice.service.example/chatApi/chat/getChatList", obj.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                MessageListBean bean = JsonUtil.getBean(result, MessageListBean.class);
                // An unparsable body, a missing data object or a missing list all become null
                // here. Below, that null becomes an empty list, which shows the empty view.
                final List<MessageListBean.DataBean.ChatListBean> list = bean == null || bean.getData() == null
                        ? null : bean.getData().getChatList();
                // The adapter and views are changed only on the activity's UI thread, since this
                // callback may run elsewhere.
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setNewData(list == null ? new ArrayList<MessageListBean.DataBean.ChatListBean>() : list);
                        tvEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the previous rows stay and only the server's message is
                        // toasted.
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }
}
