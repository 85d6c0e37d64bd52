/*
 * Password login by phone. The login button trims the phone and the password, requires both to be
 * non-empty and hands them to the presenter, which reports back through the view methods. On
 * verifyCodeLoginSuccess the token and user id are saved to shared preferences and the base user
 * info is fetched. Only after that info arrives are the token and info put in UserCache and the
 * main screen started, with the presenter's jumpData when it is non-empty. The code-login link and
 * the dialog's code-login choice both just finish this screen, back to the screen that opened it.
 */
package com.ralrorex.hiyin.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.google.gson.JsonObject;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseUserBase;
import com.ralrorex.hiyin.module.login.presenter.LoginPwdPhonePresenter;
import com.ralrorex.hiyin.module.login.view.IViewLoginPwdPhone;
import com.ralrorex.hiyin.network.bean.VerifyCodeBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeLoginBean;

/**
 * 手机号密码登录. An account without a login password is offered the SMS code login instead.
 */
public class LoginPwdPhoneActivity extends BaseNewActivity<LoginPwdPhonePresenter> implements IViewLoginPwdPhone {

    private EditText mEtPhone;
    private EditText mEtPwd;

    /**
     * jumpData travels in the intent under "jumpData"; after a login it is read back as the
     * presenter's jumpData and forwarded to MainActivity when non-empty.
     */
    public static void start(Activity activity, String jumpData) {
        Intent intent = new Intent(activity, LoginPwdPhoneActivity.class);
        intent.putExtra("jumpData", jumpData);
        activity.startActivity(intent);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_login_pwd_phone);
    }

    @Override
    public void doInitViews() {
        mEtPhone = find_view(R.id.et_phone);
        mEtPwd = find_view(R.id.et_pwd);
        find_view(R.id.iv_back).setOnClickListener(v -> finish());
        find_view(R.id.tv_code_login).setOnClickListener(v -> finish());
        find_view(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so a value of only spaces counts as empty and is
                // rejected below. When both are empty, the phone message shows first because of
                // the order of the checks.
                String phone = mEtPhone.getText().toString().trim();
                String pwd = mEtPwd.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show("请输入密码");
                    return;
                }
                getPresenter().pwdLogin(phone, pwd);
            }
        });
    }

    @Override
    public void doRegisterSubViews() {
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new LoginPwdPhonePresenter(this, this));
    }

    /**
     * Required by the supertype; nothing here reacts to it.
     */
    @Override
    public void sendVerifyCodeSuccess(VerifyCodeBean data) {
    }

    /** Logged in: store the login, load the base info, then the main screen. */
    @Override
    public void verifyCodeLoginSuccess(VerifyCodeLoginBean data) {
        // Saved before the base-info request, so the success path can read the token back into
        // UserCache. If that request fails, the values stay saved but UserCache is not set.
        SharedPreferenceUtil.saveString("login_token", data.getToken());
        SharedPreferenceUtil.saveString("user_id", data.getUserId());
        JsonObject jsonObject = new JsonObject();
        // userId is sent as a JSON number; a user id that is not a decimal integer makes parseInt
        // throw here, before any request goes out.
        jsonObject.addProperty("userId", Integer.parseInt(data.getUserId()));
        HttpUtil.doPost("https://api.backend.example/userApi/user/getBase", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                // Parsing and the UserCache writes run on the UI thread before MainActivity
                // starts, so the main screen sees a filled cache.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseUserBase response = HttpUtil.parseData(result, HttpResponseUserBase.class);
                        UserCache.mToken = SharedPreferenceUtil.getString("login_token");
                        UserCache.userInfo = response.getDataBean();
                        String jumpData = getPresenter().jumpData;
                        if (TextUtils.isEmpty(jumpData)) {
                            MainActivity.start(LoginPwdPhoneActivity.this);
                        } else {
                            MainActivity.start(LoginPwdPhoneActivity.this, jumpData);
                        }
                        // Closes the login screen after starting the main screen, so Back from the
                        // main screen does not land here.
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                // On failure only the message is shown; the token and user id saved above stay in
                // preferences.
                ToastUtil.show(message);
            }
        });
    }

    @Override
    public void showCodeLoginDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        // Two buttons are offered; only the code-login (ok) choice acts, while cancel just closes
        // the dialog.
        dialog.show(R.id.dialog_button, "未设置登录密码", "该账号还没有设置登录密码，请使用验证码登录。", "取消", "验证码登录", null);
        dialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
            @Override
            public void cancel(int id, Object obj) {
            }

            @Override
            public void ok(int id, Object obj) {
                // Code login means leaving this screen for the one that opened it.
                finish();
            }
        });
    }
}
