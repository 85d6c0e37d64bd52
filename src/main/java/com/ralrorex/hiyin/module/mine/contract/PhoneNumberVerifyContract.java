/*
 * Pairs the phone-verification view and presenter. The presenter sends a code to a number and
 * binds an account, and the view gets a success without data or a failure with a message for each.
 */
package com.ralrorex.hiyin.module.mine.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.AccountBindWriteBean;

/**
 * @Des 手机号验证
 */
public interface PhoneNumberVerifyContract {

    interface View extends IBaseView {

        void sendVerifyCodeSuccess();

        void sendVerifyCodeFail(String message);

        void accountBindSuccess();

        void accountBindFail(String message);
    }

    interface Presenter extends IBasePresenter {
        void sendVerifyCode(String phoneNumber);

        void accountBind(String token, AccountBindWriteBean accountBindWriteBean);
    }
}
