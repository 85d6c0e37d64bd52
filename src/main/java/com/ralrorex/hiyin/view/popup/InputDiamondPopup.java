/*
 * A bottom popup for giving pearls (珍珠) to a user: it shows the receiver's name and ID and the
 * sender's balance, checks the typed amount, then asks the server whether the sender has an
 * operation password bound. The path runs from the ok click through parsing and range checks to
 * getBindList. From there the text goes to callback.ok, or a dialog leads to password setup. The
 * keyboard opens after 200 ms through mHandler, whose pending posts onDismiss clears. isLeave
 * records that cleanup ran, so a detach without dismissal runs it once.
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

import androidx.annotation.NonNull;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.dialog.ConfirmNoTitleDialog;
import com.ralrorex.hiyin.module.login.LoginPwdSetActivity;
import com.ralrorex.hiyin.module.mine.WalletActivity;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.network.bean.VerifyCodeLoginBean;
import com.ralrorex.hiyin.network.bean.user.BindListResponse;
import com.ralrorex.hiyin.utils.KeyboardUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.google.gson.JsonObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

/**
 * 送珍珠
 */
public class InputDiamondPopup extends BottomPopupView implements View.OnClickListener {
    public InputDialogCallback callback;
    public TextView ok;

    public TextView tv_label; // 截取的title
    public int id;
    public LinearLayout ll_info;
    public EditText info;
    public ImageView iv_give_bg;

    public ImageView iv_blank ;
    public RelativeLayout rl_content;

    private Handler mHandler = new Handler();
    /**
     * Set by onDismiss; the detach listener runs onDismiss only while this is false, so the
     * cleanup is not repeated.
     */
    public boolean isLeave = false;
    public int inputNum;
    /**
     * The sender's pearl balance; amounts above it are turned away with a prompt to recharge.
     */
    int diamond;
    public TextView tv_name;
    public TextView tv_ID;
    public TextView tv_worth;
    private Context mContext;
    String name;
    String userId;
    public InputDiamondPopup(@NonNull Context context, int diamond, String name, String userId) {
        super(context);
        this.mContext = context;
        this.diamond = diamond;
        this.name = name;
        this.userId = userId;
        isLeave = false;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.input_diamond_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        info = findViewById(R.id.info);
        tv_label = findViewById(R.id.tv_label);
        ok = findViewById(R.id.ok);
        ll_info = findViewById(R.id.ll_info);
        iv_give_bg = findViewById(R.id.iv_give_bg);
        rl_content = findViewById(R.id.rl_content);

        iv_blank  = findViewById(R.id.iv_blank);

        tv_worth  = findViewById(R.id.tv_worth);
        tv_name = findViewById(R.id.tv_name);
        tv_ID = findViewById(R.id.tv_ID);
        // The label's top margin scales with the popup width. For example, on a 1080 px screen
        // where 84 dp is 252 px, (1080 - 252) * 600 / 618 truncates to 803, and 803 *
        // 0.2524271844660194 truncates to 202 px.
        int width = (int) ((ScreenUtils.getScreenWidth(getContext()) -  PXUtil.dip2px(84.0F)) * 600 / 618.0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_label.getLayoutParams();
        layoutParams.topMargin = (int) (width * 0.2524271844660194);
        tv_label.setLayoutParams(layoutParams);
        ok.setOnClickListener(this);
        iv_give_bg.setOnClickListener(this);
        rl_content.setOnClickListener(this);
        iv_blank.setOnClickListener(this);
        tv_worth.setText("珍珠总额："+diamond);

        tv_ID.setText("（ID:"+userId+"）");
        tv_name.setText(name);
        // The keyboard is opened 200 ms after creation; onDismiss removes this post if the popup
        // closes first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showSoftInput(mContext, info);
            }
        }, 200);

        // Covers the view leaving its window without dismiss(): onDismiss then hides the keyboard
        // and clears the Handler.
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {//未经dismiss离开窗口时也做清理
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if(!isLeave)
                    onDismiss();
            }
        });
    }

    public void setCallback(InputDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                // Checks run in order: empty text, a parsed count below 1, then a count above the
                // balance. For example, with a balance of 50, typing 80 shows the shortage toast
                // and a dialog whose ok opens the wallet. Only input that passes all three reaches
                // getBindList.
                String input = InputDiamondPopup.this.info.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    ToastUtil.show("请输入珍珠数量");
                    return;
                }
                inputNum = StringUtils.parseCount(input);
                if(inputNum < 1) {
                    ToastUtil.show(getContext().getString(R.string.chat_send_label1));
                    return;
                }
                if (inputNum>diamond) {
                    ToastUtil.show("珍珠不足");
                    ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(getContext());
                    dialog.show(R.id.ok, "珍珠不足,请前往商城充值",  null, null, null);
                    dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
                        @Override
                        public void ok(int position, Object data) {
                            WalletActivity.start(ReflectionUtils.getActivity());
                        }

                        @Override
                        public void cancel(int position, Object data) {
                        }
                    });
                    return;
                }
                getBindList();
                break;
            case R.id.iv_blank:
                ((RoomActivity)getContext()).hideChatPopup();
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Hides the keyboard and drops every pending post, then sets isLeave before the base class
        // runs its own dismissal.
        KeyboardUtil.hideSoftInput(info);
        mHandler.removeCallbacksAndMessages(null);
        isLeave = true;
        super.onDismiss();
    }

    /**
     * Posts the current user's ID as a JSON integer. Both results are handled on the UI thread of
     * the activity that ReflectionUtils returns, and are dropped when it returns null.
     */
    public void getBindList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        HttpUtil.doPost("https://app-server.example/userApi/account/bindList", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String responseData) {
                if (ReflectionUtils.getActivity() != null) {
                    ReflectionUtils.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BindListResponse response = HttpUtil.parseData(responseData, BindListResponse.class);
                            // A bound password (flag 1) passes the raw field text, not inputNum,
                            // to the callback. Any other value offers password setup, which closes
                            // this popup and opens LoginPwdSetActivity with the user ID and the
                            // stored login token.
                            if(response.getData().getIsBindOpCode() == 1){
                                if (callback != null)
                                    callback.ok(R.id.ll_label, InputDiamondPopup.this.info.getText().toString());
                            }else {
                                ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(getContext());
                                dialog.show(R.id.ll_label, "设置密码", "", "",  "");
                                dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
                                    @Override
                                    public void ok(int position, Object data) {
                                        InputDiamondPopup.this.dismiss();
                                        VerifyCodeLoginBean verifyCodeLoginBean = new VerifyCodeLoginBean();
                                        verifyCodeLoginBean.setUserId(""+UserCache.userId);
                                        verifyCodeLoginBean.setToken(SharedPreferenceUtil.getString("login_token"));
                                        LoginPwdSetActivity.start(ReflectionUtils.getActivity(), verifyCodeLoginBean, null, 3, null, 1);
                                    }

                                    @Override
                                    public void cancel(int position, Object data) {
                                    }
                                });
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(int statusCode, String errString) {
                if (ReflectionUtils.getActivity() != null) {
                    ReflectionUtils.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The server's error text is shown as given; the popup stays open so
                            // the user can try again.
                            ToastUtil.show(errString);
                        }
                    });
                }
            }
        });
    }

    public interface InputDialogCallback {
        void cancel(int id, String info);

        void ok(int id, String info);
    }
}
