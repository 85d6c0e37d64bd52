/*
 * Drives the phone login screen's network calls: sending an SMS verification code, password login,
 * WeChat and QQ login, registration, and fetching base user info. Each method turns its input into
 * JSON, posts it through HttpUtil, and handles the result in a callback. The callback first checks
 * that the view and its activity still exist, then posts the work to the UI thread. On success the
 * raw response is parsed into a response bean and handed to the view's matching success method. On
 * failure the message, plus the code where the callback type supplies one, goes to the matching
 * fail method.
 */
package com.ralrorex.hiyin.module.login.presenter;

import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseUserBase;
import com.ralrorex.hiyin.module.login.contract.PhoneLoginPwdContract;
import com.ralrorex.hiyin.network.bean.QQInfoWriteBean;
import com.ralrorex.hiyin.network.bean.RegisterInfoWriteBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeLoginWriteBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeResponse;
import com.ralrorex.hiyin.network.bean.WeChatLoginWriteBean;
import com.ralrorex.hiyin.network.bean.login.QQLoginResponse;
import com.ralrorex.hiyin.network.bean.login.RegisterUserInfoResponse;
import com.ralrorex.hiyin.network.bean.login.WeChatLoginResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;

import org.json.JSONObject;

/**
 * 手机号码登陆
 */
public class PhoneLoginPwdPresenter implements PhoneLoginPwdContract.Presenter {

    /**
     * The view that receives every result. It is set only by the constructor, so the null checks
     * in the callbacks only matter if a null view was passed in.
     */
    private PhoneLoginPwdContract.View mView;

    public PhoneLoginPwdPresenter(PhoneLoginPwdContract.View phoneLoginPwdView){
        mView  = phoneLoginPwdView;
    }

    @Override
    public void sendVerifyCode(String phone) {

        // The request body holds a single field, so for a phone value p the posted string is
        // {"phone":"p"}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phone);
        HttpUtil.doPost("https://api.backend.example/userApi/login/sendSMS", jsonObject.toString(), new BaseStringCallback(){
            @Override
            public void onSuccess(final String result) {
                // If the view or its activity is gone, the result is dropped and the view hears
                // nothing. Otherwise parsing and the view call both run inside runOnUiThread.
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The whole VerifyCodeBean is passed to the view, whereas the login
                            // methods below pass only the data payload of their response.
                            VerifyCodeBean bean = HttpUtil.parseData(result, VerifyCodeBean.class);
                            mView.sendVerifyCodeSuccess(bean);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String msg) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.sendVerifyCodeFail(msg);
                        }
                    });
                }
            }
        });
    }


    @Override
    public void weChatLogin(WeChatLoginWriteBean infoWriteBean) {
        // The bean is serialized with JsonUtil as it stands, so the posted field names are
        // whatever that bean produces.
        String json = JsonUtil.getJson(infoWriteBean);
        HttpUtil.doPost("https://api.backend.example/userApi/login/loginWithWeChat", json, new BaseStringCallback(){
            @Override
            public void onSuccess(final String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WeChatLoginResponse bean = HttpUtil.parseData(result, WeChatLoginResponse.class);
                            mView.weChatLoginSuccess(bean.getData());
                        }
                    });
                }
            }

            @Override
            public void onFailure(final int code, final String msg) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both the code and the message are forwarded here. sendVerifyCodeFail
                            // and registerInfoFail get only the message.
                            mView.weChatLoginFail(code, msg);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void registerInfo(RegisterInfoWriteBean infoWriteBean) {
        // Posts to the same registration endpoint as RegisterInfoPresenter.registerInfo, but here
        // both outcomes reach the view on the UI thread.
        String json = JsonUtil.getJson(infoWriteBean);
        HttpUtil.doPost("https://api.backend.example/userApi/account/regist", json, new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RegisterUserInfoResponse bean = HttpUtil.parseData(result, RegisterUserInfoResponse.class);
                            mView.registerInfoSuccess(bean.getData());
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.registerInfoFail(message);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void qqLogin(final QQInfoWriteBean infoWriteBean, final JSONObject obj) {
        String json = JsonUtil.getJson(infoWriteBean);
        HttpUtil.doPost("https://api.backend.example/userApi/login/loginWithQQ", json, new BaseStringCallback(){
            @Override
            public void onSuccess(final String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            QQLoginResponse bean = HttpUtil.parseData(result, QQLoginResponse.class);
                            mView.qqLoginSuccess(bean.getData());
                        }
                    });
                }
            }

            @Override
            public void onFailure(final int code, final String msg) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The view gets back the same request bean and JSONObject it passed
                            // in, next to the code and message, so it has the original QQ data
                            // when handling the failure.
                            mView.qqLoginFail(code, msg, obj, infoWriteBean);
                        }
                    });
                }
            }
        });

    }

    @Override
    public void getBaseUserInfo(String token, String userId) {
        JsonObject jsonObject = new JsonObject();
        // Integer.parseInt needs userId to be a decimal integer string. For example, "42" is sent
        // as the JSON number 42, while null or "abc" throws NumberFormatException before any
        // request is made.
        jsonObject.addProperty("userId", Integer.parseInt(userId));
        // BaseCallback's failure hook carries only a message, so getBaseUserInfoFail never
        // receives a code.
        HttpUtil.doPost("https://api.backend.example/userApi/user/getBase", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HttpResponseUserBase bean = HttpUtil.parseData(result, HttpResponseUserBase.class);
                            // The payload is read through getDataBean, not getData as in the other
                            // responses.
                            mView.getBaseUserInfoSuccess(bean.getDataBean());
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.getBaseUserInfoFail(message);
                        }
                    });
                }
            }
        });
    }


    /**
     * Posts the bean's JSON to the password login endpoint. Results go through the view's
     * verify-code login callbacks: on success the data of a VerifyCodeResponse, on failure the
     * code and message.
     */
    public void PwdCodeLogin(VerifyCodeLoginWriteBean codeLoginWriteBean){
        HttpUtil.doPost("https://api.backend.example/userApi/login/loginForPwd", JsonUtil.getJson(codeLoginWriteBean),
                new BaseStringCallback() {

                    @Override
                    public void onSuccess(final String result) {
                        if (mView != null && mView.getActivity() != null) {
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    VerifyCodeResponse bean = HttpUtil.parseData(result, VerifyCodeResponse.class);
                                    mView.verifyCodeLoginSuccess(bean.getData());
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(final int code, final String msg) {
                        if (mView != null && mView.getActivity() != null) {
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.verifyCodeLoginFail(code, msg);
                                }
                            });
                        }
                    }
                });
    }

}
