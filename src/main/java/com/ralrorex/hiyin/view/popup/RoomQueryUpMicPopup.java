/*
 * Asks the user to answer one up-mic request. The constructor fills in the applicant's nickname,
 * sex icon and round avatar from the SocketRoomUpMic. Each button answers through
 * ChatRoomManager.roomUpMicAgree, with 1 to accept or 0 to refuse, and closes the popup. Tapping
 * the avatar instead requests the applicant's user info through the RoomActivity presenter.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.network.socket.SocketRoomUpMic;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;

import razerdp.basepopup.BasePopupWindow;

/**
 * 收到上麦申请时的弹窗
 */
public class RoomQueryUpMicPopup extends BasePopupWindow implements View.OnClickListener {
    private Context mContext;
    private ImageView iv_icon;
    private ImageView iv_sex;
    private TextView tv_name;
    private TextView cancel;
    private TextView ok;
    private TextView tv_info;
    private SocketRoomUpMic socketRoomUpMic;

    public RoomQueryUpMicPopup(Context context, SocketRoomUpMic socketUpMic) {
        super(context);
        mContext = context;
        socketRoomUpMic = socketUpMic;
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.room_query_up_mic_popup);
    }

    /**
     * This is called from the constructor rather than by the framework, so the request is already
     * stored when the views are filled.
     */
    protected void onCreate() {
        iv_icon = findViewById(R.id.iv_icon);
        iv_sex = findViewById(R.id.iv_sex);
        tv_name = findViewById(R.id.tv_name);
        cancel = findViewById(R.id.cancel);
        ok = findViewById(R.id.ok);
        tv_info = findViewById(R.id.tv_info);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        iv_icon.setOnClickListener(this);
        tv_name.setText(socketRoomUpMic.sendNickName);
        // Any sex value other than 1 shows the female icon.
        if (socketRoomUpMic.sendUserSex == 1) {
            iv_sex.setImageResource(R.mipmap.ic_sex_man);
        } else {
            iv_sex.setImageResource(R.mipmap.ic_sex_woman);
        }
        ImageLoad.loadImageCircle(mContext, socketRoomUpMic.thumbIconURL, iv_icon);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Refusing sends 0 and then closes; accepting, below, closes first and then sends
                // 1.
                ChatRoomManager.roomUpMicAgree(socketRoomUpMic, 0);
                dismiss();
                break;
            case R.id.ok:
                dismiss();
                ChatRoomManager.roomUpMicAgree(socketRoomUpMic, 1);
                break;
            case R.id.iv_icon:
                // Outside a RoomActivity the tap does nothing and the popup stays open; the user
                // id is passed on as a string.
                if (mContext instanceof RoomActivity) {
                    ((RoomActivity) mContext).getPresenter().roomUserInfo(socketRoomUpMic.sendUserId + "");
                    dismiss();
                }
                break;
        }
    }
}
