/*
 * Sends each login-related request with HttpUtil and hands the parsed result or the failure to the
 * view, always through onUi. onUi posts to the view's activity on the UI thread and drops the
 * result when there is no view or activity. The WeChat and QQ logins, one-tap login, registration
 * and the base-info request are independent calls that the view chains, for example calling
 * getBaseUserInfo after a login. Parsing happens inside the posted Runnable, so it runs on the UI
 * thread.
 */
package com.ralrorex.hiyin.module.login.presenter;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseUserBase;
import com.ralrorex.hiyin.module.login.contract.LoginContract;
import com.ralrorex.hiyin.network.bean.QQInfoWriteBean;
import com.ralrorex.hiyin.network.bean.RegisterInfoWriteBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeLoginBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeResponse;
import com.ralrorex.hiyin.network.bean.WeChatLoginWriteBean;
import com.ralrorex.hiyin.network.bean.login.QQLoginResponse;
import com.ralrorex.hiyin.network.bean.login.RegisterUserInfoResponse;
import com.ralrorex.hiyin.network.bean.login.WeChatLoginResponse;

import org.json.JSONObject;

/**
 * 登录页Presenter: WeChat, QQ and one-tap logins, registration of a third-party account and the
 * base user info that ends a login. Results go to the view on the UI thread while it has an
 * activity.
 */
public class LoginPresenter implements LoginContract.Presenter {

    /**
     * Set once in the constructor; if it is null, onUi drops every result.
     */
    private LoginContract.View mView;

    public LoginPresenter(LoginContract.View view) {
        mView = view;
    }

    /**
     * Results that come back after the view has lost its activity are dropped, not queued.
     */
    private void onUi(Runnable runnable) {
        if (mView != null && mView.getActivity() != null) {
            mView.getActivity().runOnUiThread(runnable);
        }
    }

    @Override
    public void weChatLogin(WeChatLoginWriteBean weChatLoginWriteBean) {
        // The request body is the bean as serialized by JsonUtil.
        HttpUtil.doPost("https://api.backend.example/userApi/login/loginWithWeChat", JsonUtil.getJson(weChatLoginWriteBean), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        WeChatLoginResponse response = HttpUtil.parseData(result, WeChatLoginResponse.class);
                        mView.weChatLoginSuccess(response.getData());
                    }
                });
            }

            @Override
            public void onFailure(final int code, final String msg) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        // The server's code is passed through unchanged, together with the
                        // message.
                        mView.weChatLoginFail(code, msg);
                    }
                });
            }
        });
    }

    @Override
    public void qqLogin(final QQInfoWriteBean qqInfoWriteBean, final JSONObject jsonObject) {
        // jsonObject is not sent with the request; it is only handed back to the view on failure,
        // together with the bean.
        HttpUtil.doPost("https://api.backend.example/userApi/login/loginWithQQ", JsonUtil.getJson(qqInfoWriteBean), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        QQLoginResponse response = HttpUtil.parseData(result, QQLoginResponse.class);
                        mView.qqLoginSuccess(response.getData());
                    }
                });
            }

            @Override
            public void onFailure(final int code, final String msg) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        mView.qqLoginFail(code, msg, jsonObject, qqInfoWriteBean);
                    }
                });
            }
        });
    }

    /**
     * 本机号码一键登录. json carries the carrier's accessToken and the device. A number without an
     * account comes back with its phone (registration); an account without a login password is
     * offered to set one first.
     */
    public void OneClickLogin(String json) {
        HttpUtil.doPost("https://api.backend.example/userApi/login/oneClickLogin", json, new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        VerifyCodeResponse response = HttpUtil.parseData(result, VerifyCodeResponse.class);
                        VerifyCodeLoginBean bean = response.getData();
                        // Example: a bean with an empty phone and isSetPwd 0 is an existing
                        // account without a login password, so the set-password dialog shows. A
                        // non-empty phone (a new number) or any other isSetPwd value goes to
                        // verifyCodeLoginSuccess instead.
                        if (android.text.TextUtils.isEmpty(bean.getPhone()) && bean.getIsSetPwd() == 0) {
                            mView.showSetPwdDialog(bean);
                        } else {
                            mView.verifyCodeLoginSuccess(bean);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final int code, final String msg) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        // A one-tap failure is reported through the same callback as a code-login
                        // failure.
                        mView.verifyCodeLoginFail(code, msg);
                    }
                });
            }
        });
    }

    @Override
    public void getBaseUserInfo(String token, String userId) {
        JsonObject jsonObject = new JsonObject();
        // userId is sent as a JSON number; a string that is not a decimal integer makes parseInt
        // throw before the request goes out.
        jsonObject.addProperty("userId", Integer.parseInt(userId));
        // BaseCallback's failure carries only a message, unlike the BaseStringCallback requests in
        // this class.
        HttpUtil.doPost("https://api.backend.example/userApi/user/getBase", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseUserBase response = HttpUtil.parseData(result, HttpResponseUserBase.class);
                        mView.getBaseUserInfoSuccess(response.getDataBean());
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        mView.getBaseUserInfoFail(message);
                    }
                });
            }
        });
    }

    @Override
    public void registerInfo(final RegisterInfoWriteBean writeBean) {
        HttpUtil.doPost("https://api.backend.example/userApi/account/regist", JsonUtil.getJson(writeBean), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        RegisterUserInfoResponse response = HttpUtil.parseData(result, RegisterUserInfoResponse.class);
                        // The submitted writeBean is handed back with the result, so the view has
                        // both the request and the server's answer.
                        mView.registerInfoSuccess(response.getData(), writeBean);
                    }
                });
            }

            @Override
            public void onFailure(int code, final String message) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        // Only the message reaches the view; the failure code is not passed on.
                        mView.registerInfoFail(message);
                    }
                });
            }
        });
    }
}
