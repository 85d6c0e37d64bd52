/*
 * Screen where a user enters a phone number and a verification code, either to bind the number to
 * the user id passed in the intent or, when the presenter holds no user id, only to check the
 * code. Static starters put the user id and a QQInfoWriteBean, WeChatLoginWriteBean or
 * RegisterInfoWriteBean in the intent. Text watchers enable the login button only when both fields
 * hold text. Clicks go to BindPhonePresenter, which answers through the IViewBindPhone callbacks.
 * A 60-second countdown, started when a code is sent, blocks resending, and jumpToMain or
 * jumpToRegister end the screen depending on the presenter's outcome.
 */
package com.ralrorex.hiyin.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.dialog.ConfirmNoTitleDialog;
import com.ralrorex.hiyin.module.login.presenter.BindPhonePresenter;
import com.ralrorex.hiyin.module.login.view.IViewBindPhone;
import com.ralrorex.hiyin.network.bean.QQInfoWriteBean;
import com.ralrorex.hiyin.network.bean.RegisterInfoWriteBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeBean;
import com.ralrorex.hiyin.network.bean.WeChatLoginWriteBean;
import com.ralrorex.hiyin.utils.KeyboardUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.jaeger.library.StatusBarUtil;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

/**
 * @description 绑定手机号
 */
public class BindPhoneActivity extends BaseNewActivity<BindPhonePresenter> implements IViewBindPhone {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.iv_delete_phone)
    ImageView mIvDeletePhone;
    @BindView(R.id.et_verify)
    EditText mEtVerify;
    @BindView(R.id.tv_get_verify)
    TextView mTvGetVerify;
    @BindView(R.id.ll_login)
    LinearLayout mLlLogin;
    @BindView(R.id.tv_error_remind)
    TextView mTvErrorRemind;
    /**
     * Invitation code; hidden in doSetContentView when a login token is already stored, and sent
     * with bindPhone and with the register bean.
     */
    @BindView(R.id.et_invite)
    EditText et_invite;//邀请码

    /**
     * Created in doInitViews, started by sendVerifyCodeSuccess, cancelled in onDestroy.
     */
    private TimeCount mTimeCount;

    /**
     * QQ or 微信登录
     * 跳转到绑定手机号页面
     * 请求码为：100
     */
    public static void startForResult(Activity activity, String userId, WeChatLoginWriteBean bean) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("chatLogin", bean);
        // Request code 100 lets the caller match the RESULT_OK that jumpToMain returns; the
        // WeChatLoginWriteBean travels under the key chatLogin.
        activity.startActivityForResult(intent, 100);
    }

    /**
     * 注册跳转到绑定手机
     */
    public static void startActivity(Activity activity, String userId, RegisterInfoWriteBean bean) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("RegisterInfoWriteBean", bean);
        // Plain start, so no result reaches the caller; jumpToRegister later reads back the
        // RegisterInfoWriteBean stored here under the same key.
        activity.startActivity(intent);
    }

    public static void startForResult(Activity activity, String userId, QQInfoWriteBean bean) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("qqLogin", bean);
        // Same request code 100 as the WeChatLoginWriteBean overload; the bean goes under qqLogin,
        // the key jumpToMain also uses when returning a bean.
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        com.ralrorex.hiyin.utils.StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        String info = SharedPreferenceUtil.getString("login_token");

        // An empty or missing login token shows the invitation field; any stored token hides it.
        if (!TextUtils.isEmpty(info)) {//登过录 不显示邀请码

            et_invite.setVisibility(View.GONE);
        } else {
            et_invite.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void doInitViews() {
        mIvDeletePhone.setVisibility(View.GONE);

        //计时器
        mTimeCount = new TimeCount(60000, 1000);

        //手机号输入监听
        mEtPhone.addTextChangedListener(new MyWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = s.toString().trim();
                String verity = mEtVerify.getText().toString().trim();
                // Login is selected only when both the phone and code fields are non-empty after
                // trimming; an empty phone also hides the delete icon.
                if (TextUtils.isEmpty(phone)) {
                    mIvDeletePhone.setVisibility(View.GONE);
                    mLlLogin.setSelected(false);
                } else {
                    mIvDeletePhone.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(verity)) {
                        mLlLogin.setSelected(true);
                    } else {
                        mLlLogin.setSelected(false);
                    }
                }
            }
        });

        //验证码输入监听
        mEtVerify.addTextChangedListener(new MyWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String verity = s.toString().trim();
                String phone = mEtPhone.getText().toString().trim();
                // Mirrors the phone watcher so the button state is right whichever field changes
                // last.
                if (!TextUtils.isEmpty(verity) && !TextUtils.isEmpty(phone)) {
                    mLlLogin.setSelected(true);
                } else {
                    mLlLogin.setSelected(false);
                }
            }
        });
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new BindPhonePresenter(this, this));
    }

    @OnClick({R.id.iv_delete_phone, R.id.ll_login, R.id.tv_get_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //清空手机号内容
            case R.id.iv_delete_phone:
                // Setting empty text fires the phone watcher, which hides this icon and deselects
                // login.
                mEtPhone.setText("");
                break;
            //获取验证码
            case R.id.tv_get_verify:
                // Returns early when StringUtils.isNotFastClick is false, so no request is sent
                // for that tap.
                if (!StringUtils.isNotFastClick()) {
                    return;
                }
                String phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("请输入手机号码");
                    return;
                }
                showProgress();
                // The countdown starts only in sendVerifyCodeSuccess, not on this tap.
                getPresenter().sendVerifyCode(phone);
                break;
            //绑定并登录
            case R.id.ll_login:
                if (!StringUtils.isNotFastClick()) {
                    return;
                }
                if (KeyboardUtil.isShowSoftInput(this)) {
                    KeyboardUtil.hideSoftInput(this);
                }
                //验证参数
                if (mLlLogin.isSelected()) {
                    // A null presenter userId means the code is only verified; otherwise the phone
                    // is bound to that user with last argument 0.
                    if (getPresenter().userId == null) {//无userId 表示验证码登录
                        getPresenter().verityCode(mEtPhone.getText().toString().trim(), mEtVerify.getText().toString().trim());
                    } else {
                        showProgress();
                        getPresenter().bindPhone(mEtPhone.getText().toString().trim(), mEtVerify.getText().toString().trim(), et_invite.getText().toString().trim(), 0);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码成功
     */
    @Override
    public void sendVerifyCodeSuccess(VerifyCodeBean bean) {
        // The reply's data text is shown only when non-empty; the countdown then starts and focus
        // moves to the code field.
        if (!TextUtils.isEmpty(bean.getData())) {
            ToastUtil.show(bean.getData());
        }
        mTimeCount.start();
        mEtVerify.setFocusable(true);
        mEtVerify.setFocusableInTouchMode(true);
        mEtVerify.requestFocus();
    }

    /**
     * 绑定成功登录
     */
    @Override
    public void jumpToMain() {
        Intent intent = new Intent();
        // Returns the presenter's infoWriteBean under qqLogin if set, else its bean under
        // chatLogin, else no extra; RESULT_OK reaches callers that used request code 100.
        if (getPresenter().infoWriteBean != null){

            intent.putExtra("qqLogin",getPresenter().infoWriteBean);
        } else if(getPresenter().bean != null){
            intent.putExtra("chatLogin",getPresenter().bean);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showConfirmDialog(String error) {

        ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(this);
        dialog.show(R.id.dialog_bind, error, null, null, null);
        dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
            @Override
            public void ok(int id, Object data) {
                showProgress();
                // Confirming repeats bindPhone with the same inputs but last argument 1;
                // cancelling does nothing.
                getPresenter().bindPhone(mEtPhone.getText().toString().trim(), mEtVerify.getText().toString().trim(), et_invite.getText().toString().trim(), 1);
            }

            @Override
            public void cancel(int id, Object data) {

            }
        });
    }

    /**
     * 跳转注册页面
     */
    @Override
    public void jumpToRegister() {
        // Requires the launch intent to carry RegisterInfoWriteBean, as startActivity(Activity,
        // String, RegisterInfoWriteBean) provides; the bean gets the phone and invite code before
        // RegisterLabelActivity starts.
        RegisterInfoWriteBean serializableExtra = (RegisterInfoWriteBean) getIntent().getSerializableExtra("RegisterInfoWriteBean");
        serializableExtra.setPhone(mEtPhone.getText().toString().trim());
        serializableExtra.setInvitationCode(et_invite.getText().toString().trim());
        RegisterLabelActivity.start(ReflectionUtils.getActivity(), serializableExtra);
        finish();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops ticks from touching the views after the activity is destroyed; the null
        // check covers a destroy before doInitViews ran.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * 验证码计时器
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Each tick makes the resend label unclickable again, so taps are ignored until onFinish
         * restores it.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            //不可点击，计时+显示
            mTvGetVerify.setClickable(false);
            // Integer division truncates: 42 700 ms left shows 42 before the retry text.
            mTvGetVerify.setText(+millisUntilFinished / 1000 + "秒后重试");
            mTvGetVerify.setTextColor(getResources().getColor(R.color.text_999999));
        }

        @Override
        public void onFinish() {
            //可点击
            mTvGetVerify.setText("发送验证码");
            mTvGetVerify.setClickable(true);
            mTvGetVerify.setTextColor(getResources().getColor(R.color.text_2071FF));
        }
    }

    /**
     * No-op TextWatcher so the watchers above override only onTextChanged.
     */
    class MyWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
