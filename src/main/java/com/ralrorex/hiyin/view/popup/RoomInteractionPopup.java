/*
 * Fetches the room's interaction props once and shows them in a five-column grid. A tap stamps the
 * chosen prop with the room, sender and receiver, then sends it through ChatRoomManager. The
 * target is the mic seat passed in as MicStatus, and sending is refused when that seat is empty or
 * belongs to the current user. Two lists are kept in step, so one grid position indexes both:
 * mProps holds the props to send, and mItems holds the display entries built from them. After a
 * send, the optional listener receives the same prop object.
 */
package com.ralrorex.hiyin.view.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.adapter.RoomEnjoyAdapter;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.ralrorex.hiyin.network.bean.RoomEnjoyBean;
import com.ralrorex.hiyin.network.socket.SocketInteractionBean;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;
import com.ralrorex.hiyin.utils.StringUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Interaction props (互动) for someone on mic: the server's prop list; the tapped prop goes to the
 * room (20002/4) and flies from the sender's seat to the receiver's for everyone.
 */
public class RoomInteractionPopup extends BasePopupWindow {

    /**
     * Lets the host react at once to a prop this user has just sent.
     */
    public interface onListener {
        void giveInterActionNotify(SocketInteractionBean bean);
    }

    private final String roomId;
    private final MicStatus status;
    /**
     * Same order and length as mItems, because getData rebuilds both together.
     */
    private final List<SocketInteractionBean> mProps = new ArrayList<>();
    /**
     * Display entries for the adapter, each made from a prop's faceName and staticToLeft, with 0
     * as the first value.
     */
    private final List<RoomEnjoyBean> mItems = new ArrayList<>();
    private final RoomEnjoyAdapter mAdapter;
    private final TextView tvEmpty;
    /**
     * Optional; while it is null, send only sends and notifies no one.
     */
    private onListener mListener;

    public RoomInteractionPopup(Activity context, String roomId, MicStatus status) {
        super(context);
        this.roomId = roomId;
        this.status = status;
        tvEmpty = findViewById(R.id.tv_empty);
        TextView tvName = findViewById(R.id.tv_name);
        // With no seat given the label is empty, and send then refuses every prop.
        tvName.setText(status == null ? "" : "送给 " + status.nickName);
        RecyclerView rv = findViewById(R.id.rv_action);
        rv.setLayoutManager(new GridLayoutManager(context, 5));
        // The cast needs the host to be an AppCompatActivity; any other Activity throws
        // ClassCastException here.
        mAdapter = new RoomEnjoyAdapter((AppCompatActivity) context, mItems);
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new QuickListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                if (StringUtils.isNotFastClick()) {
                    // The adapter position indexes mProps directly, which holds because both lists
                    // are filled in the same loop.
                    send(mProps.get(position));
                }
            }
        });
        getData();
    }

    @Override
    public android.view.View onCreateContentView() {
        return createPopupById(R.layout.popup_room_interaction);
    }

    /**
     * May be set after construction, since it is read only when a prop is sent.
     */
    public void setListener(onListener listener) {
        mListener = listener;
    }

    private void getData() {
        JsonObject object = new JsonObject();
        object.addProperty("roomId", roomId);
        HttpUtil.doPost("https://api.voice-room.example/voiceApi/room/interaction/list", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String json) {
                BaseHttpResponse response = HttpUtil.parseData(json, BaseHttpResponse.class);
                // Data that starts with [ is used as plain JSON, other non-null data is decrypted
                // with the signature, and null passes through.
                String data = response.data == null || response.data.startsWith("[") ? response.data
                        : AESEncoder.decrypt(response.signature, response.data);
                final List<SocketInteractionBean> list = JsonUtil.getBean(data, new TypeToken<List<SocketInteractionBean>>() {
                }.getType());
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both lists are cleared and refilled together, so their indexes stay
                        // aligned after every fetch.
                        mProps.clear();
                        mItems.clear();
                        if (list != null) {
                            mProps.addAll(list);
                            for (SocketInteractionBean prop : list) {
                                // One display entry for each prop, appended in the same order.
                                mItems.add(new RoomEnjoyBean(0, prop.faceName, prop.staticToLeft));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        tvEmpty.setVisibility(mProps.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    private void send(SocketInteractionBean prop) {
        // A null status, a null userId or the value 0 all mean nobody sits on the seat.
        if (status == null || status.userId == null || "0".equals(status.userId)) {
            ToastUtil.show("只能给麦上的人送互动");
            return;
        }
        // The stored user id must be numeric. An empty or non-numeric value makes parseInt throw
        // NumberFormatException, and the same holds for roomId and status.userId below.
        int me = Integer.parseInt(SharedPreferenceUtil.getString("user_id"));
        // Compared as strings: if the current user is 25 and the seat's userId is "25", the prop
        // is refused.
        if (status.userId.equals(String.valueOf(me))) {
            ToastUtil.show("不能给自己送互动");
            return;
        }
        // The prop object from mProps is changed in place, so it keeps these ids until the next
        // send overwrites them.
        prop.roomId = Integer.parseInt(roomId);
        prop.fromUserId = me;
        // The sender goes into both fromUserId and userId, and the receiver into both toUserId and
        // receiveUserId.
        prop.userId = me;
        prop.toUserId = Integer.parseInt(status.userId);
        prop.receiveUserId = prop.toUserId;
        ChatRoomManager.sendInterAction(prop, roomId);
        // The listener is called after the send call and gets the prop with all ids already
        // filled.
        if (mListener != null) {
            mListener.giveInterActionNotify(prop);
        }
    }
}
