/*
 * Defines the presenter and view contract for the phone and password login screen. It offers
 * verify code sending, WeChat and QQ login, the user info fetch and registration. Unlike
 * PhoneLoginContract, its registerInfoSuccess receives only the response, and its view adds WeChat
 * info callbacks.
 */
package com.ralrorex.hiyin.module.login.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.QQInfoWriteBean;
import com.ralrorex.hiyin.network.bean.QQLoginBean;
import com.ralrorex.hiyin.network.bean.RegisterInfoBean;
import com.ralrorex.hiyin.network.bean.RegisterInfoWriteBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeLoginBean;
import com.ralrorex.hiyin.network.bean.WeChatInfoBean;
import com.ralrorex.hiyin.network.bean.WeChatLoginBean;
import com.ralrorex.hiyin.network.bean.WeChatLoginWriteBean;

import org.json.JSONObject;

public interface PhoneLoginPwdContract {
    interface Presenter extends IBasePresenter {
        /**
         * The outcome is reported through sendVerifyCodeSuccess or sendVerifyCodeFail.
         */
        void sendVerifyCode(String phone);

        void weChatLogin(WeChatLoginWriteBean loginWriteBean);

        void qqLogin(QQInfoWriteBean qqInfoWriteBean, JSONObject jsonObject);

        void getBaseUserInfo(String token, String userId);

        void registerInfo(RegisterInfoWriteBean writeBean);
    }

    interface View extends IBaseView {
        void sendVerifyCodeSuccess(VerifyCodeBean verifyCodeBean);
        void sendVerifyCodeFail(String msg);
        void weChatLoginSuccess(WeChatLoginBean weChatLoginBean);
        /**
         * The int type lets the view handle kinds of failure differently.
         */
        void weChatLoginFail(int type, String msg);
        void qqLoginSuccess(QQLoginBean qqLoginBean);
        void qqLoginFail(int type, String msg, JSONObject jsonObject, QQInfoWriteBean writeBean);
        void verifyCodeLoginSuccess(VerifyCodeLoginBean verifyCodeLoginBean);
        void verifyCodeLoginFail(int type, String msg);
        void getBaseUserInfoSuccess(UserBaseInfoBean userBaseInfoBean);
        void getBaseUserInfoFail(String msg);
        /**
         * Only the response is passed, not the submitted write bean.
         */
        void registerInfoSuccess(RegisterInfoBean registerInfoBean);
        void registerInfoFail(String msg);
        /**
         * The view receives WeChat account info as a WeChatInfoBean, or a failure message.
         */
        void getWeChatInfoSuccess(WeChatInfoBean weChatInfoBean);
        void getWeChatInfoFail(String msg);
    }
}
