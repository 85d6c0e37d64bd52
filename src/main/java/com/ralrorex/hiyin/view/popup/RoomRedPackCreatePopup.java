/*
 * Collects a red packet's total diamonds, number of packets, greeting and scope (this room or
 * every room), checks the numbers and posts them through RoomRedPackagePresenter, which calls back
 * into roomSendRedPackageSuccess or roomSendRedPackageFail. The constructor wires the close
 * button, the send button and the two scope labels to onClick. The field method holds the chosen
 * scope: showMethod displays it and send copies it into the request. On success a toast is shown
 * and the popup closes; on failure only the passed message is shown, and the inputs stay for
 * another try.
 */
package com.ralrorex.hiyin.view.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.contract.RoomRedPackageContract;
import com.ralrorex.hiyin.network.bean.RoomSendRedPackageBean;
import com.ralrorex.hiyin.network.bean.RoomSendRedPackageWriteBean;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.presenter.RoomRedPackagePresenter;
import com.module.tools.util.ToastUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * Sends a red packet to the room (or to every room): total diamonds, number of grabs and a
 * greeting. The room gets it over the websocket (20002/20) and grabs it from the strip.
 */
public class RoomRedPackCreatePopup extends BasePopupWindow implements RoomRedPackageContract.View, View.OnClickListener {

    private final EditText etAmount;
    private final EditText etNum;
    private final EditText etText;
    private final TextView tvRoom;
    private final TextView tvGlobal;
    private final RoomRedPackagePresenter mPresenter;
    /**
     * Scope sent as redPacketMethod: 2 is this room and 1 is every room, the only two values
     * onClick sets. It starts at this room.
     */
    private int method = 2;

    public RoomRedPackCreatePopup(Context context) {
        super(context);
        etAmount = findViewById(R.id.et_amount);
        etNum = findViewById(R.id.et_num);
        etText = findViewById(R.id.et_text);
        tvRoom = findViewById(R.id.tv_method_room);
        tvGlobal = findViewById(R.id.tv_method_global);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        tvRoom.setOnClickListener(this);
        tvGlobal.setOnClickListener(this);
        mPresenter = new RoomRedPackagePresenter(this);
        // Runs after the views are found, so the starting scope of 2 shows with this room
        // selected.
        showMethod();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_red_pack_create);
    }

    /**
     * One label gets the selected state and full opacity, and the other is dimmed to half, because
     * method is only ever 1 or 2.
     */
    private void showMethod() {
        tvRoom.setSelected(method == 2);
        tvGlobal.setSelected(method == 1);
        tvRoom.setAlpha(method == 2 ? 1f : 0.5f);
        tvGlobal.setAlpha(method == 1 ? 1f : 0.5f);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_method_room) {
            method = 2;
            showMethod();
        } else if (id == R.id.tv_method_global) {
            method = 1;
            showMethod();
        } else if (id == R.id.tv_send && StringUtils.isNotFastClick()) {
            send();
        }
    }

    private void send() {
        String amount = etAmount.getText().toString().trim();
        String num = etNum.getText().toString().trim();
        // parseCount turns text that Integer.parseInt rejects, such as letters or too many digits,
        // into -1. This lets one check reject empty, non-numeric, overflowing, zero and negative
        // input; for example, "abc" gives -1 and fails.
        if (TextUtils.isEmpty(amount) || parseCount(amount) <= 0) {
            ToastUtil.show("请输入钻石数量");
            return;
        }
        if (TextUtils.isEmpty(num) || parseCount(num) <= 0) {
            ToastUtil.show("请输入红包个数");
            return;
        }
        // Both strings are known to parse by now, so parseInt cannot throw here. The total must
        // cover at least one diamond per packet: 5 diamonds for 6 packets is refused, while 6 for
        // 6 passes.
        if (Integer.parseInt(amount) < Integer.parseInt(num)) {
            ToastUtil.show("每个红包至少1钻石");
            return;
        }
        RoomSendRedPackageWriteBean request = new RoomSendRedPackageWriteBean();
        request.userId = String.valueOf(UserCache.userId);
        // The packet carries the room the user is in now, whichever scope is chosen.
        request.roomId = NewRoomManager.getInstance().getRoomId();
        request.redPacketAmount = Integer.parseInt(amount);
        request.redPacketNum = Integer.parseInt(num);
        // The greeting is not checked and may be sent empty.
        request.redPacketText = etText.getText().toString().trim();
        request.redPacketMethod = method;
        mPresenter.roomSendRedPackage("https://api.voice-room.example/voiceApi/redPacket/v3/send", request);
    }

    /**
     * Returns -1 instead of throwing for any string Integer.parseInt rejects, and send treats that
     * like zero.
     */
    private static int parseCount(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void roomSendRedPackageFail(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void roomSendRedPackageSuccess(RoomSendRedPackageBean bean) {
        // The popup closes only on success, so a failed send keeps what the user typed.
        ToastUtil.show("红包已发出");
        dismiss();
    }

    @Override
    public Activity getActivity() {
        return getContext();
    }
}
