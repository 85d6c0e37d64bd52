/*
 * SMS code login by phone. phone() builds the number from the area label and the entry.
 * tv_get_code asks the presenter for a code and starts a 60-second countdown on success, and
 * tv_login sends the phone, code and device id through verifyCodeLogin. An existing account saves
 * its token and user id and loads the base info, after which UserCache is filled and the main
 * screen opens; a new number goes to registration with the phone the server returned. The area
 * comes back from PhoneAreaActivity through onActivityResult.
 */
package com.ralrorex.hiyin.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.module.tools.util.DeviceUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.module.login.contract.PhoneLoginContract;
import com.ralrorex.hiyin.module.login.presenter.PhoneLoginPresenter;
import com.ralrorex.hiyin.network.bean.QQInfoWriteBean;
import com.ralrorex.hiyin.network.bean.QQLoginBean;
import com.ralrorex.hiyin.network.bean.RegisterInfoBean;
import com.ralrorex.hiyin.network.bean.RegisterInfoWriteBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeLoginBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeLoginWriteBean;
import com.ralrorex.hiyin.network.bean.WeChatLoginBean;

import org.json.JSONObject;

/**
 * 手机验证码登录: area code, phone and SMS code. A number without an account goes on to
 * registration (RegisterInfoActivity); the password login is one tap away.
 */
public class PhoneLoginActivity extends BaseActivity implements PhoneLoginContract.View {

    /**
     * Request code that onActivityResult matches for the area picker.
     */
    private static final int REQUEST_AREA = 1;

    private TextView mTvArea;
    private EditText mEtPhone;
    private EditText mEtCode;
    private TextView mTvGetCode;
    private PhoneLoginPresenter mPresenter;
    private CountDownTimer mTimer;
    /**
     * Read from the starting intent; it is null when the no-argument start was used, and then the
     * plain main screen opens after login.
     */
    private String jumpData;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PhoneLoginActivity.class));
    }

    public static void start(Activity activity, String jumpData) {
        Intent intent = new Intent(activity, PhoneLoginActivity.class);
        intent.putExtra("jumpData", jumpData);
        activity.startActivity(intent);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_phone_login;
    }

    @Override
    public void initToolBar() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new PhoneLoginPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        jumpData = getIntent().getStringExtra("jumpData");
        mTvArea = findViewById(R.id.tv_area);
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
        mTvGetCode = findViewById(R.id.tv_get_code);
        mTvArea.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_pwd_login).setOnClickListener(this);
        // 60 seconds in 1-second ticks. Each tick disables the button and shows whole seconds by
        // integer division, e.g. 42500 ms left shows "42s"; onFinish enables it again.
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvGetCode.setEnabled(false);
                mTvGetCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mTvGetCode.setEnabled(true);
                mTvGetCode.setText("重新获取");
            }
        };
    }

    /** The phone as the server knows it: the area code goes in front unless it is +86. */
    private String phone() {
        String phone = mEtPhone.getText().toString().trim();
        // Stripping the plus turns a label such as "+852" into "852".
        String area = mTvArea.getText().toString().replace("+", "");
        // Example: area +852 with phone 12345678 gives 85212345678, while +86 with the same entry
        // sends just 12345678.
        return "86".equals(area) ? phone : area + phone;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_area:
                startActivityForResult(new Intent(this, PhoneAreaActivity.class), REQUEST_AREA);
                break;
            case R.id.tv_get_code:
                // Only the phone is checked before asking for a code; the request uses phone(), so
                // the area prefix is included.
                if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    showToast("请输入手机号码");
                    return;
                }
                mPresenter.sendVerifyCode(phone());
                break;
            case R.id.tv_login:
                if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    showToast("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                    showToast("请输入验证码");
                    return;
                }
                VerifyCodeLoginWriteBean writeBean = new VerifyCodeLoginWriteBean();
                writeBean.setPhone(phone());
                writeBean.setCode(mEtCode.getText().toString().trim());
                writeBean.setDeviceNumber(DeviceUtil.getUUID());
                writeBean.setLoginDevice(2);
                // Loading stays shown until verifyCodeLoginSuccess, verifyCodeLoginFail or
                // showSetPwdDialog hides it; each of the three does.
                showLoading();
                mPresenter.verifyCodeLogin(writeBean);
                break;
            case R.id.tv_pwd_login:
                LoginPwdPhoneActivity.start(this, jumpData);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result intent leaves the area as it was.
        if (requestCode == REQUEST_AREA && resultCode == RESULT_OK && data != null) {
            // The plus is put back so that phone() can strip it again.
            mTvArea.setText("+" + data.getStringExtra("code"));
        }
    }

    @Override
    public void sendVerifyCodeSuccess(VerifyCodeBean verifyCodeBean) {
        // A non-empty data string is shown as a toast; the countdown starts either way.
        if (!TextUtils.isEmpty(verifyCodeBean.getData())) {
            showToast(verifyCodeBean.getData());
        }
        mTimer.start();
        mEtCode.requestFocus();
    }

    @Override
    public void sendVerifyCodeFail(String msg) {
        showToast(msg);
    }

    @Override
    public void verifyCodeLoginSuccess(VerifyCodeLoginBean bean) {
        hideLoading();
        // An empty phone in the answer means the account exists. A phone in it means the number is
        // new, and that phone goes on to registration.
        if (TextUtils.isEmpty(bean.getPhone())) { // 账号已存在
            SharedPreferenceUtil.saveString("login_token", bean.getToken());
            SharedPreferenceUtil.saveString("user_id", bean.getUserId());
            // UserCache is filled only in getBaseUserInfoSuccess, once this request comes back.
            mPresenter.getBaseUserInfo(bean.getToken(), bean.getUserId());
        } else if (!TextUtils.isEmpty(jumpData)) { // 注册信息填写页面
            // The two registration starts differ only in whether jumpData is passed.
            RegisterInfoActivity.start(this, bean.getPhone(), jumpData, null);
        } else {
            RegisterInfoActivity.start(this, bean.getPhone(), null);
        }
    }

    @Override
    public void verifyCodeLoginFail(int type, String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void showSetPwdDialog(final VerifyCodeLoginBean bean) {
        hideLoading();
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        // With both flags off, only the dialog's buttons close it, so one of the two paths below
        // follows.
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show(R.id.dialog_button, "设置登录密码", "设置后可直接使用手机号和密码登录。", "以后再说", "立即设置", null);
        confirmDialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
            @Override
            public void cancel(int signWay, Object obj) {
                // Skipping the password finishes the login the same way as an existing account:
                // save, then load the base info.
                SharedPreferenceUtil.saveString("login_token", bean.getToken());
                SharedPreferenceUtil.saveString("user_id", bean.getUserId());
                mPresenter.getBaseUserInfo(bean.getToken(), bean.getUserId());
            }

            @Override
            public void ok(int signWay, Object obj) {
                // The bean, type 1 and jumpData let the set-password screen complete the login
                // itself.
                LoginPwdSetActivity.start(getActivity(), bean, phone(), 1, jumpData);
            }
        });
    }

    @Override
    public void getBaseUserInfoSuccess(UserBaseInfoBean userBaseInfoBean) {
        // The token is read back from preferences, where it was saved before this request was
        // made.
        UserCache.mToken = SharedPreferenceUtil.getString("login_token");
        UserCache.userInfo = userBaseInfoBean;
        if (!TextUtils.isEmpty(jumpData)) {
            MainActivity.start(this, jumpData);
        } else {
            MainActivity.start(this);
        }
        finish();
    }

    @Override
    public void getBaseUserInfoFail(String msg) {
        // The saved token and user id stay in preferences, and the user remains on this screen.
        showToast(msg);
    }

    /**
     * Third-party and registration callbacks of the shared contract; this screen acts on none of
     * them.
     */
    @Override
    public void weChatLoginSuccess(WeChatLoginBean weChatLoginBean) {
    }

    @Override
    public void weChatLoginFail(int type, String msg) {
    }

    @Override
    public void qqLoginSuccess(QQLoginBean qqLoginBean) {
    }

    @Override
    public void qqLoginFail(int type, String msg, JSONObject jsonObject, QQInfoWriteBean writeBean) {
    }

    @Override
    public void registerInfoSuccess(RegisterInfoBean registerInfoBean, RegisterInfoWriteBean registerInfoWriteBean) {
    }

    @Override
    public void registerInfoFail(String msg) {
    }

    @Override
    public void onDestroyActivity() {
        // Stops the countdown so that its ticks do not touch views after the activity is gone.
        mTimer.cancel();
    }
}
