/*
 * Runs a one-to-one chat inside the room. The title starts as lockName, the list shows each
 * record's message text, and sends go through ChatRoomManager with sort 1. After every send, and
 * once on create, it asks the RoomActivity presenter for the records with this user. That answer
 * arrives later through refreshMessage, which replaces the whole list. setUserInfo writes to the
 * title view that onCreate looks up, so it needs onCreate to have run.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.module.tools.util.ToastUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.room.RoomUserInfo;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.network.bean.GetChatRecordBean;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;
import com.ralrorex.hiyin.utils.StringUtils;

import java.util.List;

/**
 * A private chat (sort 1) over the room with the user whose id the room passes as userId (from
 * the user card): the records the room presenter loads, a text input and picked images. lockName,
 * when given, is the title until the user's info arrives.
 */
public class RoomChatBottomPopup extends BottomPopupView {

    private final int userId;
    private final String lockName;
    private TextView tvTitle;
    private BaseQuickAdapter<GetChatRecordBean.DataBean.ListBean, BaseViewHolder> mAdapter;

    public RoomChatBottomPopup(@NonNull Context context, int userId, String lockName) {
        super(context);
        this.userId = userId;
        this.lockName = lockName;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_room_chat_bottom;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(lockName);
        RecyclerView rv = findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each record becomes one plain system row showing only its message text.
        mAdapter = new BaseQuickAdapter<GetChatRecordBean.DataBean.ListBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder helper, GetChatRecordBean.DataBean.ListBean item) {
                helper.setText(android.R.id.text1, item.getMessage());
            }
        };
        rv.setAdapter(mAdapter);
        final EditText etContent = findViewById(R.id.et_content);
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace is trimmed, so a message of only spaces counts as empty and is not
                // sent.
                String text = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.show("请输入内容");
                    return;
                }
                // The input is cleared and the list reloaded only when chatSendText reports
                // success; on false the text stays for another try.
                if (ChatRoomManager.chatSendText(messageId(), String.valueOf(userId), text, 1)) {
                    etContent.setText("");
                    loadRecords();
                }
            }
        });
        loadRecords();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    /**
     * The message id passed with each send, built by StringUtils from the signed-in user's id in
     * UserCache.
     */
    private String messageId() {
        return StringUtils.sendMessageId(String.valueOf(UserCache.userId));
    }

    private void loadRecords() {
        // Outside a RoomActivity nothing is requested, so the list stays as it is.
        if (getContext() instanceof RoomActivity) {
            ((RoomActivity) getContext()).getPresenter().getRecordList(1, userId);
        }
    }

    /** The records of this conversation (the room presenter's ChatRecordLoader answer). */
    public void refreshMessage(GetChatRecordBean bean) {
        // mAdapter is null until onCreate has run, and any missing level of the answer leaves the
        // current list untouched.
        if (mAdapter != null && bean != null && bean.getData() != null && bean.getData().getList() != null) {
            mAdapter.setNewData(bean.getData().getList());
        }
    }

    public void setUserInfo(RoomUserInfo userInfo) {
        tvTitle.setText(userInfo.getNickName());
    }

    /** Sends each picked image to the user. */
    public void addImages(List<String> paths) {
        // Each path is sent as its own picture message with its own message id. The records are
        // reloaded once after all of them, and an empty list only triggers that reload.
        for (String path : paths) {
            ChatRoomManager.chatSendPicture(messageId(), String.valueOf(userId), path, 1);
        }
        loadRecords();
    }
}
