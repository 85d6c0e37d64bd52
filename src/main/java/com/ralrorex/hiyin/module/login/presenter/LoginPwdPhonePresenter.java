/*
 * Drives the phone-and-password login screen. It reads the jumpData extra, can request an SMS
 * code, and posts the phone, password, a device id and login device 2 as the password login. Each
 * request goes through HttpUtil with a callback. The callback hands its work to onUi, which runs
 * it on the UI thread only while the activity is alive; that work then parses the reply and calls
 * the view. The progress indicator is shown before the login post and hidden in both branches of
 * its callback.
 */
package com.ralrorex.hiyin.module.login.presenter;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ralrorex.hiyin.module.login.view.IViewLoginPwdPhone;
import com.ralrorex.hiyin.network.bean.VerifyCodeBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeLoginWriteBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeResponse;

/**
 * 手机号 + 密码登录. An account that has no login password yet is offered the SMS code login.
 */
public class LoginPwdPhonePresenter extends ProgressPresenter<IViewLoginPwdPhone> {

    /** The password login answers this for an account without a login password. */
    private static final int NO_PASSWORD = 5;

    /**
     * Value from the launching intent; null when the extra is absent.
     */
    public String jumpData;

    public LoginPwdPhonePresenter(AppCompatActivity context, IViewLoginPwdPhone view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        jumpData = intent.getStringExtra("jumpData");
    }

    /**
     * Network callbacks may arrive off the UI thread. This moves the work onto it, and silently
     * drops the work when there is no activity or it is finishing, so a closing screen's views are
     * not touched.
     */
    private void onUi(Runnable runnable) {
        if (getContext() != null && !getContext().isFinishing()) {
            getContext().runOnUiThread(runnable);
        }
    }

    /**
     * Posts {"phone": phone} as JSON. On success the reply is parsed into VerifyCodeBean and given
     * to the view; on failure only the server message is toasted, and the code is not looked at.
     */
    public void sendVerifyCode(String phone) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phone);
        HttpUtil.doPost("https://api.backend.example/userApi/login/sendSMS", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        VerifyCodeBean bean = HttpUtil.parseData(result, VerifyCodeBean.class);
                        getView().sendVerifyCodeSuccess(bean);
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    public void pwdLogin(String phone, String password) {
        VerifyCodeLoginWriteBean writeBean = new VerifyCodeLoginWriteBean();
        writeBean.setPhone(phone);
        writeBean.setPassword(password);
        // The device id comes from DeviceUtil and loginDevice is fixed at 2. JsonUtil then
        // serializes the whole bean as the request body.
        writeBean.setDeviceNumber(DeviceUtil.getUUID());
        writeBean.setLoginDevice(2);
        // Shown before the post so that either callback can hide it. If onUi drops the callback
        // because the activity is finishing, the indicator is left as it is.
        getView().showProgress();
        HttpUtil.doPost("https://api.backend.example/userApi/login/loginForPwd", JsonUtil.getJson(writeBean), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        VerifyCodeResponse response = HttpUtil.parseData(result, VerifyCodeResponse.class);
                        getView().verifyCodeLoginSuccess(response.getData());
                    }
                });
            }

            @Override
            public void onFailure(final int code, final String msg) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        // A failure code equal to NO_PASSWORD opens the SMS code dialog instead of
                        // a toast. For example, code 5 shows the dialog, while code 1 toasts msg.
                        if (code == NO_PASSWORD) {
                            getView().showCodeLoginDialog();
                        } else {
                            ToastUtil.show(msg);
                        }
                    }
                });
            }
        });
    }
}
