/*
 * Shows a bottom sheet that displays a recipient's name, ID, a count and a total, then collects a
 * six-digit password and hands it to an InputDialogCallback. onCreate binds the views, sizes the
 * label margin from the screen width, fills in the text and schedules the keyboard. onClick either
 * closes the sheet or validates and submits the password. onDismiss and the detach listener share
 * the isLeave flag, so the keyboard and handler cleanup runs once, whichever path ends the sheet.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.model.bean.room.RoomUserInfo;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.utils.KeyboardUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.ToastUtil;

public class InputDiamondPopup2 extends BottomPopupView implements View.OnClickListener {
    public ImageView iv_blank, iv_give_bg;
    public TextView tv_label, tv_ID, ok, tv_worth, tv_name, tv_num;
    public LinearLayout ll_info;
    public EditText info;
    public int id;
    public InputDialogCallback callback;
    /**
     * Holds the delayed keyboard task; onDismiss clears it so a task still pending cannot raise
     * the keyboard over a closed sheet.
     */
    private Handler mHandler = new Handler();
    /**
     * Set true by onDismiss; the detach listener reads it so that onDismiss is not called a second
     * time.
     */
    public boolean isLeave = false;
    private Context mContext;
    RoomUserInfo userInfo;
    public int num;
    public int diamon;
    public RelativeLayout rl_content;

    public InputDiamondPopup2(Context context, RoomUserInfo userInfo, int num, int diamon) {
        super(context);
        this.mContext=context;
        this.userInfo = userInfo;
        this.num = num;
        this.diamon = diamon;
        isLeave = false;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.input_diamond_popup2;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        info = findViewById(R.id.info);
        tv_label = findViewById(R.id.tv_label);
        ok = findViewById(R.id.ok);
        tv_ID = findViewById(R.id.tv_ID);
        ll_info = findViewById(R.id.ll_info);
        iv_give_bg = findViewById(R.id.iv_give_bg);
        iv_blank = findViewById(R.id.iv_blank);
        tv_worth = findViewById(R.id.tv_worth);
        tv_name = findViewById(R.id.tv_name);
        rl_content = findViewById(R.id.rl_content);
        tv_num = findViewById(R.id.tv_num);

        // Takes the screen width minus 84dp and scales it by 600/618; the label's top margin is
        // then a fixed fraction of that width, so w = 600 px gives a margin of 151 px.
        int screenWidth = (ScreenUtils.getScreenWidth(getContext()) - PXUtil.dip2px(84));
        int w = (int) (screenWidth * 600 / 618.0);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tv_label.getLayoutParams();
        param.topMargin = (int) (w * 0.2524271844660194);
        tv_label.setLayoutParams(param);
        ok.setOnClickListener(this);
        // iv_give_bg and rl_content get listeners but have no case in onClick, so taps on them are
        // consumed there and do nothing else.
        iv_give_bg.setOnClickListener(this);
        rl_content.setOnClickListener(this);
        iv_blank.setOnClickListener(this);

        tv_worth.setText("珍珠总额：" + diamon);
        // A null nickName shows the fixed fallback label; otherwise a non-empty remark is shown in
        // place of nickName.
        tv_name.setText(userInfo.nickName==null?"用户":(TextUtils.isEmpty(userInfo.remark)?userInfo.nickName:userInfo.remark));
        tv_num.setText(num+"");
        tv_ID.setText("（ID:" + userInfo.userId + "）");
        // The keyboard request is delayed by 200 ms on mHandler, and onDismiss cancels it if it
        // has not run yet.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showSoftInput(mContext, info);
            }
        }, 200);
        //添加侦听事件
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // If the view leaves the window before onDismiss has run, it is run here so the
                // keyboard is hidden and pending tasks are dropped.
                if (!isLeave) {
                    onDismiss();
                }
            }
        });
    }

    public void setCallback(InputDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_blank:
                // When the sheet is hosted in RoomActivity, its chat popup is hidden too before
                // this sheet closes.
                if (getContext() != null && getContext() instanceof RoomActivity) {
                    ((RoomActivity) getContext()).hideChatPopup();
                }
                dismiss();
                break;
            case R.id.ok:
                // An empty input, and then any length other than six, each show a toast and keep
                // the sheet open. Only exactly six characters after trimming reach callback.ok
                // along with the id field, so a callback must be set beforehand.
                String trim = info.getText().toString().trim();
                if(TextUtils.isEmpty(trim)){
                    ToastUtil.show("请输入密码");
                    return;
                }
                if(trim.length()!=6){
                    ToastUtil.show("请输入6位密码");
                    return;
                }
                callback.ok(id, trim);
                info.setText("");
                dismiss();
                break;
        }
    }

    public interface InputDialogCallback {
        void ok(int id, String info);

        void cancel(int id, String info);
    }

    @Override
    public void onDismiss() {
        KeyboardUtil.hideSoftInput(info);
        // Passing null removes every pending task and message, including the delayed keyboard
        // request.
        mHandler.removeCallbacksAndMessages(null);
        isLeave = true;
        super.onDismiss();
    }
}
