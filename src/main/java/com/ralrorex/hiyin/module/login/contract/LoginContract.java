/*
 * Defines the presenter and view contract for the login screen. The presenter starts WeChat login,
 * QQ login, the base user info fetch and registration, and the view receives each outcome through
 * a matching success and fail callback.
 */
package com.ralrorex.hiyin.module.login.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.QQInfoWriteBean;
import com.ralrorex.hiyin.network.bean.QQLoginBean;
import com.ralrorex.hiyin.network.bean.RegisterInfoBean;
import com.ralrorex.hiyin.network.bean.RegisterInfoWriteBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeLoginBean;
import com.ralrorex.hiyin.network.bean.WeChatLoginBean;
import com.ralrorex.hiyin.network.bean.WeChatLoginWriteBean;

import org.json.JSONObject;

public interface LoginContract {
    interface Presenter extends IBasePresenter {
        void weChatLogin(WeChatLoginWriteBean weChatLoginWriteBean);
        /**
         * qqLoginFail carries a JSONObject and QQInfoWriteBean of the same types, so the view gets
         * that QQ data back after a failure.
         */
        void qqLogin(QQInfoWriteBean qqInfoWriteBean, JSONObject jsonObject);
        void getBaseUserInfo(String token, String userId);
        void registerInfo(RegisterInfoWriteBean writeBean);
    }

    interface View extends IBaseView {
        void weChatLoginSuccess(WeChatLoginBean weChatLoginBean);
        /**
         * Login fail callbacks pass an int type beside the message, so the view can tell failure
         * kinds apart.
         */
        void weChatLoginFail(int type, String msg);
        void verifyCodeLoginSuccess(VerifyCodeLoginBean verifyCodeLoginBean);
        void verifyCodeLoginFail(int type, String msg);
        void qqLoginSuccess(QQLoginBean qqLoginBean);
        void qqLoginFail(int type, String msg, JSONObject jsonObject, QQInfoWriteBean writeBean);
        void getBaseUserInfoSuccess(UserBaseInfoBean userBaseInfoBean);
        void getBaseUserInfoFail(String msg);
        /**
         * Besides the response, the view gets back the write bean that was submitted.
         */
        void registerInfoSuccess(RegisterInfoBean registerInfoBean, RegisterInfoWriteBean registerInfoWriteBean);
        void registerInfoFail(String msg);
        /**
         * It takes the same result type as verifyCodeLoginSuccess.
         */
        void showSetPwdDialog(VerifyCodeLoginBean verifyCodeLoginBean);
    }
}
