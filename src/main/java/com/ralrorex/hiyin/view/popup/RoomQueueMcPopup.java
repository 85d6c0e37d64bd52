/*
 * Shows the nicknames of users in the room's mic queue as a plain one-line list. getQueueMcList
 * posts a room id and parses the whole response as RoomUserListBean. On the UI thread it replaces
 * the rows, the title count and the empty hint. The constructor loads the current room from
 * NewRoomManager; the method is public and takes the room id, so a caller can reload an open
 * popup.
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
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.network.bean.RoomUserListBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * The room's mic queue (排麦), oldest first; the room reloads it when the queue changes (20001/9).
 */
public class RoomQueueMcPopup extends BasePopupWindow {

    /**
     * The adapter holds this same list, so it is refilled in place and never replaced.
     */
    private final List<RoomUserListBean.DataBean> mDataBeans = new ArrayList<>();
    private final BaseQuickAdapter<RoomUserListBean.DataBean, BaseViewHolder> mAdapter;
    private final TextView tvTitle;
    private final TextView tvEmpty;

    public RoomQueueMcPopup(Context context) {
        super(context);
        tvTitle = findViewById(R.id.tv_title);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rv = findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(context));
        // An inline adapter that shows only the nickname, with rows in the order the server sends
        // them.
        mAdapter = new BaseQuickAdapter<RoomUserListBean.DataBean, BaseViewHolder>(android.R.layout.simple_list_item_1, mDataBeans) {
            @Override
            protected void convert(BaseViewHolder helper, RoomUserListBean.DataBean item) {
                helper.setText(android.R.id.text1, item.getNickName());
            }
        };
        rv.setAdapter(mAdapter);
        // The room is read from the NewRoomManager singleton at construction time.
        getQueueMcList(NewRoomManager.getInstance().getRoomId());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_queue_mc);
    }

    public void getQueueMcList(String roomId) {
        JsonObject object = new JsonObject();
        object.addProperty("roomId", roomId);
        HttpUtil.doPost("https://voice.service.example/voiceApi/room/getMicList", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String json) {
                // No decryption step; a null list from getDataList leaves the queue empty.
                final List<RoomUserListBean.DataBean> list = JsonUtil.getBean(json, RoomUserListBean.class).getDataList();
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first makes each reload replace the queue instead of appending
                        // to it.
                        mDataBeans.clear();
                        if (list != null) {
                            mDataBeans.addAll(list);
                        }
                        mAdapter.notifyDataSetChanged();
                        // For example, four queued users give the title 排麦列表(4).
                        tvTitle.setText("排麦列表(" + mDataBeans.size() + ")");
                        // The empty hint is shown exactly when the queue is empty.
                        tvEmpty.setVisibility(mDataBeans.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the queue already shown stays, and only the server message
                        // appears.
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }
}
