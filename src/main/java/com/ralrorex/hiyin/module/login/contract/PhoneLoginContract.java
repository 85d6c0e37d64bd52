/*
 * Defines the presenter and view contract for the phone login screen. It adds sending a verify
 * code and verify-code login to the WeChat, QQ, user info and registration calls. Each presenter
 * call reports back through a success and fail pair on the view.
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
import com.ralrorex.hiyin.network.bean.VerifyCodeLoginWriteBean;
import com.ralrorex.hiyin.network.bean.WeChatLoginBean;
import com.ralrorex.hiyin.network.bean.WeChatLoginWriteBean;

import org.json.JSONObject;

public interface PhoneLoginContract {
    interface Presenter extends IBasePresenter {
        /**
         * Only the phone string is sent, and the outcome arrives through sendVerifyCodeSuccess or
         * sendVerifyCodeFail.
         */
        void sendVerifyCode(String phone);

        void weChatLogin(WeChatLoginWriteBean loginWriteBean);

        void qqLogin(QQInfoWriteBean qqInfoWriteBean, JSONObject jsonObject);

        /**
         * The result of type VerifyCodeLoginBean reaches verifyCodeLoginSuccess or
         * showSetPwdDialog, and failures go to verifyCodeLoginFail with a type and message.
         */
        void verifyCodeLogin(VerifyCodeLoginWriteBean loginWriteBean);

        /**
         * It takes a token and user id as plain strings and answers with a UserBaseInfoBean or a
         * failure message.
         */
        void getBaseUserInfo(String token, String userId);

        void registerInfo(RegisterInfoWriteBean writeBean);
    }

    interface View extends IBaseView {
        void sendVerifyCodeSuccess(VerifyCodeBean verifyCodeBean);
        void sendVerifyCodeFail(String msg);
        void weChatLoginSuccess(WeChatLoginBean weChatLoginBean);
        void weChatLoginFail(int type, String msg);
        void qqLoginSuccess(QQLoginBean qqLoginBean);
        /**
         * The view gets back the same JSONObject and QQInfoWriteBean types that qqLogin took.
         */
        void qqLoginFail(int type, String msg, JSONObject jsonObject, QQInfoWriteBean writeBean);
        void verifyCodeLoginSuccess(VerifyCodeLoginBean verifyCodeLoginBean);
        void verifyCodeLoginFail(int type, String msg);
        void getBaseUserInfoSuccess(UserBaseInfoBean userBaseInfoBean);
        void getBaseUserInfoFail(String msg);
        /**
         * The submitted write bean comes back together with the response.
         */
        void registerInfoSuccess(RegisterInfoBean registerInfoBean, RegisterInfoWriteBean registerInfoWriteBean);
        void registerInfoFail(String msg);
        void showSetPwdDialog(VerifyCodeLoginBean verifyCodeLoginBean);
    }
}
