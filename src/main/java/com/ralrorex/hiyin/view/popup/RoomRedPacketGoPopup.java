/*
 * Shows one red packet from the socket with its sender, its text and a button whose action depends
 * on where the user is. For a packet of the current room, the constructor works out how much of
 * the 10-second wait is left since getReceiverTime. It then either counts down on tvGo with a
 * CountDownTimer or opens the packet at once, and the open flag gates the grab in go. For another
 * room's packet, the button enters that room instead. onDismiss cancels any running timer.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.network.socket.SocketRoomRedPackageBean;
import com.ralrorex.hiyin.tools.RoomInManager;
import com.ralrorex.hiyin.utils.StringUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * A red packet of the small strip: who sent it and its text. A packet of this room opens for
 * grabbing 10 s after it arrived (as the strip counts down); a packet of another room takes the
 * user there.
 */
public class RoomRedPacketGoPopup extends BasePopupWindow {

    /**
     * Wait in milliseconds between the packet's receive time and the moment it can be grabbed.
     */
    private static final long OPEN_AFTER = 10000;

    private final SocketRoomRedPackageBean bean;
    private final TextView tvGo;
    private CountDownTimer timer;
    /**
     * Becomes true once the wait is over; until then, a tap on tvGo in this room does nothing.
     */
    private boolean open;

    public RoomRedPacketGoPopup(Context context, SocketRoomRedPackageBean bean) {
        super(context);
        this.bean = bean;
        ImageView ivHead = findViewById(R.id.iv_head);
        TextView tvNickname = findViewById(R.id.tv_nickname);
        TextView tvText = findViewById(R.id.tv_redpackage_text);
        tvGo = findViewById(R.id.tv_go);
        ImageLoad.loadImageCircle(context, bean.getSendIconURL(), ivHead);
        tvNickname.setText(bean.getSendNickName());
        tvText.setText(TextUtils.isEmpty(bean.getRedPacketText()) ? "恭喜发财，大吉大利" : bean.getRedPacketText());
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotFastClick()) {
                    go();
                }
            }
        });
        if (inThisRoom()) {
            // Time left of the wait. For example, a packet received 3.5 s ago leaves 10000 - 3500
            // = 6500 ms, shown as 6 seconds. A negative value means the wait is already over.
            long left = OPEN_AFTER - (System.currentTimeMillis() - bean.getReceiverTime());
            // With one second or less left, no timer is started and the packet opens at once.
            if (left > 1000) {
                tvGo.setText(left / 1000 + "秒后可抢");
                timer = new CountDownTimer(left, 1000) {
                    @Override
                    public void onTick(long l) {
                        tvGo.setText(l / 1000 + "秒后可抢");
                    }

                    @Override
                    public void onFinish() {
                        open = true;
                        tvGo.setText("抢");
                    }
                };
                timer.start();
            } else {
                open = true;
                tvGo.setText("抢");
            }
        } else {
            tvGo.setText("去抢");
        }
    }

    private boolean inThisRoom() {
        // A null room id counts as another room; otherwise the ids are compared as strings with
        // the current room's id.
        return bean.getRoomId() != null && bean.getRoomId().equals(NewRoomManager.getInstance().getRoomId());
    }

    private void go() {
        if (!inThisRoom()) {
            dismiss();
            // The popup closes first, then the packet's room id string is parsed into the int that
            // attemptEnterRoom takes.
            RoomInManager.getInstance(getContext()).attemptEnterRoom("RoomRedPacketGoPopup", Integer.parseInt(bean.getRoomId()), null);
        } else if (open && getContext() instanceof RoomActivity) {
            ((RoomActivity) getContext()).getPresenter().roomRobRedPackage(bean.getRedPacketNo(), bean.getRpMethod());
            // The popup closes only after the grab has been handed to RoomActivity's presenter
            // with the packet number and method. Before open is set, or outside a RoomActivity,
            // the tap leaves the popup showing.
            dismiss();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_red_packet_go);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // timer exists only when a countdown was started. Cancelling it stops onTick and onFinish
        // from writing to tvGo after the popup is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
