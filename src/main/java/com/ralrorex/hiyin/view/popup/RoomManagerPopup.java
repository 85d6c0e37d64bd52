/*
 * Shows the nicknames of the room's users with role 2 in a plain one-line list. fetchManagers
 * posts the room id and the role, then parses the whole response as RoomUserListBean. On the UI
 * thread it replaces the rows, the count in the title and the empty hint. It runs once from the
 * constructor and is public, so a caller can reload an open popup.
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
import com.ralrorex.hiyin.network.bean.RoomUserListBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * The room's managers (role 2); the room reloads the list after a relation change.
 */
public class RoomManagerPopup extends BasePopupWindow {

    /**
     * The adapter holds this same list, so it is refilled in place and never replaced.
     */
    private final List<RoomUserListBean.DataBean> mDataBeans = new ArrayList<>();
    private final BaseQuickAdapter<RoomUserListBean.DataBean, BaseViewHolder> mAdapter;
    private final TextView tvTitle;
    private final TextView tvEmpty;

    /**
     * Given by the caller rather than read from NewRoomManager, so every fetch asks for the room
     * this popup was built for.
     */
    private final String roomId;

    public RoomManagerPopup(Context context, String roomId) {
        super(context);
        this.roomId = roomId;
        tvTitle = findViewById(R.id.tv_title);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rv = findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(context));
        // An inline adapter on the platform's one-line layout that shows only each user's
        // nickname.
        mAdapter = new BaseQuickAdapter<RoomUserListBean.DataBean, BaseViewHolder>(android.R.layout.simple_list_item_1, mDataBeans) {
            @Override
            protected void convert(BaseViewHolder helper, RoomUserListBean.DataBean item) {
                helper.setText(android.R.id.text1, item.getNickName());
            }
        };
        rv.setAdapter(mAdapter);
        fetchManagers();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_manager);
    }

    public void fetchManagers() {
        JsonObject object = new JsonObject();
        object.addProperty("roomId", roomId);
        // The role value 2 decides which of the room's users the endpoint returns.
        object.addProperty("role", 2);
        HttpUtil.doPost("https://voice.service.example/voiceApi/room/getRoomRoleUserList", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String json) {
                // Parsed straight from the response with no decryption step; a null list from
                // getDataList is treated as empty below.
                final List<RoomUserListBean.DataBean> list = JsonUtil.getBean(json, RoomUserListBean.class).getDataList();
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and refilling keeps the adapter's reference, so a reload
                        // replaces the rows instead of appending.
                        mDataBeans.clear();
                        if (list != null) {
                            mDataBeans.addAll(list);
                        }
                        mAdapter.notifyDataSetChanged();
                        // For example, two managers give the title 房间管理员(2).
                        tvTitle.setText("房间管理员(" + mDataBeans.size() + ")");
                        // The empty hint is visible exactly when the list is empty.
                        tvEmpty.setVisibility(mDataBeans.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the rows already shown stay, and only the server message
                        // appears.
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }
}
