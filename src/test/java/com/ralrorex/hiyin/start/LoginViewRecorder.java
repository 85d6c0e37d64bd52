package com.ralrorex.hiyin.start;

import android.app.Activity;

import com.ralrorex.hiyin.module.login.contract.LoginContract;
import com.ralrorex.hiyin.module.login.contract.PhoneLoginContract;
import com.ralrorex.hiyin.network.bean.QQInfoWriteBean;
import com.ralrorex.hiyin.network.bean.QQLoginBean;
import com.ralrorex.hiyin.network.bean.RegisterInfoBean;
import com.ralrorex.hiyin.network.bean.RegisterInfoWriteBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeBean;
import com.ralrorex.hiyin.network.bean.WeChatLoginBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeLoginBean;

import org.json.JSONObject;

/** The login screens' view side for presenter tests: records the last callback and its data. */
class LoginViewRecorder implements LoginContract.View, PhoneLoginContract.View {

    final Activity activity;
    String last;
    int code;
    String msg;
    Object data;

    LoginViewRecorder(Activity activity) {
        this.activity = activity;
    }

    private void record(String name, int code, String msg, Object data) {
        this.last = name;
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void sendVerifyCodeSuccess(VerifyCodeBean bean) {
        record("sendVerifyCodeSuccess", 0, null, bean);
    }

    @Override
    public void sendVerifyCodeFail(String msg) {
        record("sendVerifyCodeFail", 0, msg, null);
    }

    @Override
    public void weChatLoginSuccess(WeChatLoginBean bean) {
        record("weChatLoginSuccess", 0, null, bean);
    }

    @Override
    public void weChatLoginFail(int type, String msg) {
        record("weChatLoginFail", type, msg, null);
    }

    @Override
    public void verifyCodeLoginSuccess(VerifyCodeLoginBean bean) {
        record("verifyCodeLoginSuccess", 0, null, bean);
    }

    @Override
    public void verifyCodeLoginFail(int type, String msg) {
        record("verifyCodeLoginFail", type, msg, null);
    }

    @Override
    public void qqLoginSuccess(QQLoginBean bean) {
        record("qqLoginSuccess", 0, null, bean);
    }

    @Override
    public void qqLoginFail(int type, String msg, JSONObject jsonObject, QQInfoWriteBean writeBean) {
        record("qqLoginFail", type, msg, writeBean);
    }

    @Override
    public void getBaseUserInfoSuccess(UserBaseInfoBean bean) {
        record("getBaseUserInfoSuccess", 0, null, bean);
    }

    @Override
    public void getBaseUserInfoFail(String msg) {
        record("getBaseUserInfoFail", 0, msg, null);
    }

    @Override
    public void registerInfoSuccess(RegisterInfoBean bean, RegisterInfoWriteBean writeBean) {
        record("registerInfoSuccess", 0, null, bean);
    }

    @Override
    public void registerInfoFail(String msg) {
        record("registerInfoFail", 0, msg, null);
    }

    @Override
    public void showSetPwdDialog(VerifyCodeLoginBean bean) {
        record("showSetPwdDialog", 0, null, bean);
    }
}
