/*
 * Shows a full-screen PK invitation naming the inviter, with decline and accept buttons and a
 * ten-second countdown on the accept label. show stores the id and invitation, colours "@nickname"
 * in the message and starts the timer. A click cancels the timer, reports id and the data field to
 * the callback, then dismisses. When the countdown ends, the dialog dismisses without any
 * callback.
 */
package com.ralrorex.hiyin.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.model.bean.room.RoomInvate;
import com.ralrorex.hiyin.utils.DateUtil;
import com.module.mvpframe.view.customer_view.FullScreenDialog;

/**
 * @ Describe ：房间内邀请PK
 */

public class RoomPkInviteDialog extends FullScreenDialog implements View.OnClickListener{

    public int id;
    /**
     * Passed to the callback as it stands; show does not assign it, so a caller that needs it sets
     * it directly.
     */
    public Object data;
    RoomInvate roomInvate;

    public TextView info;
    public TextView cancel;
    public TextView ok;
    public TextView title;
    /**
     * onClick calls it without a null check, so setCallback must run before the user can press a
     * button.
     */
    public ConfirmDialogCallback callback;

    public RoomPkInviteDialog(Context context) {
        super(context);
    }

    public RoomPkInviteDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RoomPkInviteDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void initViews(View view) {
        title = find_view(R.id.title);
        info = find_view(R.id.info);
        cancel = find_view(R.id.cancel);
        ok = find_view(R.id.ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

        // Outside touches are ignored, so the dialog closes only through a button or the
        // countdown.
        setCanceledOnTouchOutside(false);
    }

    public void show(int id, RoomInvate roomInvate) {
        this.id = id;
        this.roomInvate = roomInvate;
        super.show();
        String showStr_1 = "Hi，@" + roomInvate.nickName + " 邀请你来一起打一场真刀真枪的PK哦！";
        //字体颜色
        SpannableString spannableString = new SpannableString(showStr_1);
        //只把 @用户昵称 改成FF7864DD颜色
        String showStrTgt = "@" + roomInvate.nickName;

        //找到索引位置
        int index = showStr_1.indexOf("@");
        // The literal "@" follows "Hi，", so indexOf finds it at 3 even when the nickname holds an
        // "@"; for nickname "Ann" the span runs from 3 to 7, exactly "@Ann".
        int len = showStrTgt.length();
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#FF7864DD"));
        spannableString.setSpan(fcs,index, index + len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        info.setText(spannableString);
        showCountTimer(10);
    }



    public void setCallback(ConfirmDialogCallback callback) {
        this.callback = callback;
    }

    public interface ConfirmDialogCallback {

        void ok(int id, Object data);

        void cancel(int id, Object data);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.room_pk_invate_dialog;
    }

    @Override
    public void onClick(View v) {
        // Stopping the timer first keeps its onFinish from firing after the click has been
        // handled.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        switch (v.getId()) {
            case R.id.cancel:
                callback.cancel(id, data);
                dismiss();
                break;
            case R.id.ok:
                callback.ok(id, data);
                dismiss();
                break;
        }
    }
    CountDownTimer countDownTimer;

    private void showCountTimer(long second) {
        // Cancelling a running timer lets a repeated show restart from the full length instead of
        // two timers writing one label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(second * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        // Integer.parseInt drops a leading zero, so "09" shows as 9; any failure
                        // is printed and the label keeps its last text.
                        String finished = DateUtil.getStringByFormatHour2(millisUntilFinished, "ss");
                        ok.setText("接受邀请(" + Integer.parseInt(finished) + "秒)");
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        // Clearing the field lets a later show or click see no live timer, and
                        // isShowing skips dismissing a dialog already closed.
                        countDownTimer.cancel();
                        countDownTimer = null;
                        if (isShowing()) {
                            dismiss();
                        }
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                }
            }.start();
        }
    }
}
