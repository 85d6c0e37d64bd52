/*
 * Bottom sheet for picking an animated emoticon: a horizontal strip of categories sits above a
 * four-column grid of emoticons, and both are filled by the same server request. show first asks
 * for category 0, which returns the category list. That reply fills the strip, titles the dialog
 * with the first category, and requests that category's emoticons for the grid. Both adapters
 * report clicks to onItemClick, which tells them apart by whether the item has an animUrl;
 * choosing an emoticon passes it to the callback and closes the dialog.
 */
package com.ralrorex.hiyin.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.dialog.adapter.ChatEnjoyAdapter;
import com.ralrorex.hiyin.dialog.adapter.ChatEnjoyTypeAdapter;
import com.ralrorex.hiyin.model.bean.message.response.HttpReponseChatEnjoy;
import com.ralrorex.hiyin.network.bean.ChatEnjoyBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChatEnjoyDialog extends FullScreenDialog implements QuickListAdapter.OnItemClickListener {

    RecyclerView tab, rv;
    ChatEnjoyTypeAdapter adapter;
    ChatEnjoyAdapter adapter2;
    /**
     * Backing lists handed to the adapters; onItemClick reads categories from mEnjoyTypeBeans by
     * adapter position.
     */
    List<ChatEnjoyBean> mEnjoyTypeBeans = new ArrayList<>(),//表情包分类列表
            mEnjoyBeans = new ArrayList<>();//具体表情包列表
    /**
     * Position of the highlighted category in mEnjoyTypeBeans.
     */
    int selectIndex = 0;//选中分类
    String roomId;
    TextView tv_type;
    private ChatEnjoyDialog.ChatEnjoyDialogCallback callback;
    LinearLayout ll_item;

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_chat_enjoy;
    }

    public ChatEnjoyDialog(Context context) {
        super(context);
    }

    public ChatEnjoyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ChatEnjoyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void initViews(View view) {
        tab = findViewById(R.id.tab);
        rv = findViewById(R.id.content);
        tv_type = findViewById(R.id.tv_type);
        ll_item = findViewById(R.id.ll_item);
        ll_item.setBackgroundResource(R.drawable.bg_white_top_r_20);
        tv_type.setTextColor(Color.parseColor("#333333"));
        setCanceledOnTouchOutside(true);
        tab.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        adapter = new ChatEnjoyTypeAdapter(activity, mEnjoyTypeBeans);
        tab.setAdapter(adapter);
        // Both adapters use this dialog as their click listener; onItemClick decides which list
        // was tapped.
        adapter.setOnItemClickListener(this);

        rv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter2 = new ChatEnjoyAdapter(activity, mEnjoyBeans);
        rv.setAdapter(adapter2);
        adapter2.setOnItemClickListener(this);
    }

    public void show(String roomId) {
        this.roomId = roomId;
        super.show();
        // Category 0 is the request for the category list itself.
        getEnjoys(0);
    }

    // 分类为 0 时拉取分类列表并自动加载第一个分类的表情
    private void getEnjoys(int position) {
        JsonObject jo = new JsonObject();
        jo.addProperty("userId", UserCache.userId);
        // position is a category id, not a list index: 0 asks for the category list, and any other
        // value asks for that category's emoticons.
        jo.addProperty("categoryId", position);
        HttpUtil.doPost("https://api.example/chatApi/emoticon/get", jo.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String json) {
                // The HTTP reply arrives off the main thread, so adapter and view updates are
                // posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpReponseChatEnjoy response = JsonUtil.getBean(json, HttpReponseChatEnjoy.class);
                        if (position == 0) {
                            adapter.setDatas(response.getDataBean());
                            // Needs a non-empty reply, since element 0 is read without a check.
                            // The follow-up request sends that category's id, which has to be
                            // non-zero to be read as a category rather than as another list
                            // request.
                            getEnjoys(response.getDataBean().get(0).categoryId);
                            tv_type.setText(response.getDataBean().get(0).emName);
                            // Resets selectIndex to the first category, which is highlighted.
                            selectIndex = 0;
                            mEnjoyTypeBeans.get(0).select = true;
                            adapter.notifyItemChanged(0);
                        } else {
                            adapter2.setDatas(response.getDataBean());
                        }
                    }
                });
            }

            @Override
            public void onFailure(String e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure text from the network layer is shown as-is.
                        ToastUtil.show(e);
                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // Categories carry no animUrl and emoticons do, and that is the only test for which list
        // was tapped. Example: with category 0 highlighted, tapping category 2 clears item 0,
        // marks item 2, sets selectIndex to 2, retitles the dialog and loads category 2's
        // emoticons by its categoryId.
        ChatEnjoyBean bean = (ChatEnjoyBean) data;
        if (TextUtils.isEmpty(bean.animUrl)) {
            mEnjoyTypeBeans.get(selectIndex).select = false;
            adapter.notifyItemChanged(selectIndex);
            mEnjoyTypeBeans.get(position).select = true;
            adapter.notifyItemChanged(position);
            selectIndex = position;
            tv_type.setText(mEnjoyTypeBeans.get(selectIndex).emName);
            getEnjoys(mEnjoyTypeBeans.get(position).categoryId);
        } else {
            // With no callback set, tapping an emoticon does nothing and the dialog stays open.
            if(callback != null){
                callback.sendEnjoyMessage(bean);
                dismiss();
            }
        }
    }

    /**
     * Holds one callback; a later call replaces it.
     */
    public void setCallback(ChatEnjoyDialog.ChatEnjoyDialogCallback callback) {
        this.callback = callback;
    }
    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
    public interface ChatEnjoyDialogCallback {
        void sendEnjoyMessage(ChatEnjoyBean gifts);
    }

}
