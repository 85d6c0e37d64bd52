/*
 * Lets the phone-binding presenter request a verification code for a number, answered with a
 * VerifyCodeBean on success or a message on failure.
 */
package com.ralrorex.hiyin.module.mine.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.VerifyCodeBean;

/**
 * @Des 手机号绑定
 */
public interface PhoneNumberBindContract {

    interface View extends IBaseView {

        void sendVerifyCodeSuccess(VerifyCodeBean verifyCodeBean);

        void sendVerifyCodeFail(String message);
    }

    interface Presenter extends IBasePresenter {
        void sendVerifyCode(String phoneNumber);
    }
}
