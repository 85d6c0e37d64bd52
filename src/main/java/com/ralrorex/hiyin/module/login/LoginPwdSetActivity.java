/*
 * Sets a new password. The confirm button requires a non-empty trimmed password that equals the
 * trimmed second entry, then hands it to the presenter. The start arguments (login bean, phone,
 * type, jumpData, pwdType) travel in the intent for the presenter to read. The presenter reports
 * back through getBaseUserInfoSuccess, which fills UserCache.userInfo, and jumpToMain, which opens
 * the main screen and closes this one.
 */
package com.ralrorex.hiyin.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.module.tools.util.ToastUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.login.presenter.LoginPwdSetPresenter;
import com.ralrorex.hiyin.module.login.view.IViewLoginPwdSet;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeLoginBean;

/**
 * 设置密码: the password twice. From a login (type 1) the login then goes on to the main screen.
 */
public class LoginPwdSetActivity extends BaseNewActivity<LoginPwdSetPresenter> implements IViewLoginPwdSet {

    private EditText mEtPwd;
    private EditText mEtPwdAgain;

    public static void start(Activity activity, VerifyCodeLoginBean bean, String phone, int type, String jumpData) {
        // Shorthand with pwdType 0, the login password.
        start(activity, bean, phone, type, jumpData, 0);
    }

    /** pwdType 1 sets the transfer password, 0 the login password. */
    public static void start(Activity activity, VerifyCodeLoginBean bean, String phone, int type, String jumpData, int pwdType) {
        Intent intent = new Intent(activity, LoginPwdSetActivity.class);
        // The bean goes in as an intent extra, so VerifyCodeLoginBean has to be Serializable or
        // Parcelable for this call to compile.
        intent.putExtra("bean", bean);
        intent.putExtra("phone", phone);
        intent.putExtra("type", type);
        intent.putExtra("jumpData", jumpData);
        intent.putExtra("pwdType", pwdType);
        activity.startActivity(intent);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_login_pwd_set);
    }

    @Override
    public void doInitViews() {
        mEtPwd = find_view(R.id.et_pwd);
        mEtPwdAgain = find_view(R.id.et_pwd_again);
        find_view(R.id.iv_back).setOnClickListener(v -> finish());
        find_view(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = mEtPwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show("请输入密码");
                    return;
                }
                // Both entries are compared after trimming, so entries that differ only in
                // surrounding spaces count as equal.
                if (!pwd.equals(mEtPwdAgain.getText().toString().trim())) {
                    ToastUtil.show("两次输入的密码不一致");
                    return;
                }
                getPresenter().setPwd(pwd);
            }
        });
    }

    @Override
    public void doRegisterSubViews() {
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new LoginPwdSetPresenter(this, this));
    }

    @Override
    public void getBaseUserInfoSuccess(UserBaseInfoBean data) {
        // Only the cached user info is set here; this screen does not touch the token.
        UserCache.userInfo = data;
    }

    @Override
    public void jumpToMain() {
        // A null or empty jumpData opens the plain main screen; otherwise jumpData is forwarded to
        // it.
        String jumpData = getPresenter().jumpData;
        if (TextUtils.isEmpty(jumpData)) {
            MainActivity.start(this);
        } else {
            MainActivity.start(this, jumpData);
        }
        finish();
    }
}
