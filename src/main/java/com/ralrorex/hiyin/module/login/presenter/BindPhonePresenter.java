package com.ralrorex.hiyin.module.login.presenter;

import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ralrorex.hiyin.module.login.view.IViewBindPhone;
import com.ralrorex.hiyin.network.bean.AccountBindWriteBean;
import com.ralrorex.hiyin.network.bean.QQInfoWriteBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeLoginBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeLoginWriteBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeResponse;
import com.ralrorex.hiyin.network.bean.WeChatLoginWriteBean;

/**
 * 绑定手机号 / 新设备验证. With a userId (a WeChat or QQ account met on a new device, or one
 * without a phone) the phone is bound to that account and the login is repeated; without one (a
 * new WeChat or QQ account) the SMS code only proves the number, and registration goes on.
 */
public class BindPhonePresenter extends ProgressPresenter<IViewBindPhone> {

    /** The bind answers this when the phone belongs to another account; binding again with 1 moves it. */
    private static final int PHONE_TAKEN = 3;

    public String userId;
    /** The QQ login to repeat once the phone is bound. */
    public QQInfoWriteBean infoWriteBean;
    /** The WeChat login to repeat once the phone is bound. */
    public WeChatLoginWriteBean bean;

    public BindPhonePresenter(AppCompatActivity context, IViewBindPhone view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        userId = intent.getStringExtra("userId");
        infoWriteBean = (QQInfoWriteBean) intent.getSerializableExtra("qqLogin");
        bean = (WeChatLoginWriteBean) intent.getSerializableExtra("chatLogin");
    }

    private void onUi(Runnable runnable) {
        if (getContext() != null && !getContext().isFinishing()) {
            getContext().runOnUiThread(runnable);
        }
    }

    private void fail(final String msg) {
        onUi(new Runnable() {
            @Override
            public void run() {
                getView().hideProgress();
                ToastUtil.show(msg);
            }
        });
    }

    public void sendVerifyCode(String phone) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phone);
        HttpUtil.doPost("https://api.backend.example/userApi/login/sendSMS", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        VerifyCodeBean bean = HttpUtil.parseData(result, VerifyCodeBean.class);
                        getView().sendVerifyCodeSuccess(bean);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                fail(msg);
            }
        });
    }

    /** Checks the SMS code of a number that has no account yet, then registration goes on. */
    public void verityCode(String phone, String code) {
        VerifyCodeLoginWriteBean writeBean = new VerifyCodeLoginWriteBean();
        writeBean.setPhone(phone);
        writeBean.setCode(code);
        writeBean.setDeviceNumber(DeviceUtil.getUUID());
        writeBean.setLoginDevice(2);
        HttpUtil.doPost("https://api.backend.example/userApi/login/loginForCode", JsonUtil.getJson(writeBean), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        VerifyCodeResponse response = HttpUtil.parseData(result, VerifyCodeResponse.class);
                        VerifyCodeLoginBean bean = response.getData();
                        if (bean != null && !TextUtils.isEmpty(bean.getPhone())) {
                            getView().jumpToRegister();
                        } else {
                            ToastUtil.show("该手机号已注册");
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                fail(msg);
            }
        });
    }

    /** force 1 moves a phone that another account holds. */
    public void bindPhone(String phone, String code, String invitationCode, int force) {
        AccountBindWriteBean writeBean = new AccountBindWriteBean();
        writeBean.setUserId(userId);
        writeBean.setPhone(phone);
        writeBean.setCode(code);
        writeBean.setType(0);
        writeBean.setForce(force);
        writeBean.setInvitationCode(invitationCode);
        HttpUtil.doPost("https://server.example/userApi/account/bind", JsonUtil.getJson(writeBean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        getView().jumpToMain();
                    }
                });
            }

            @Override
            public void onFailure(final int code, final String msg) {
                if (code != PHONE_TAKEN) {
                    fail(msg);
                    return;
                }
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        getView().showConfirmDialog(msg);
                    }
                });
            }
        });
    }
}
