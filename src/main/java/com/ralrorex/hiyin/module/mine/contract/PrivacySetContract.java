/*
 * Pairs the privacy settings view and presenter. The presenter reads user settings for a token and
 * user id and writes them from a UserSetWriteBean, and either call returns a UserSetBean or a
 * failure message.
 */
package com.ralrorex.hiyin.module.mine.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.UserSetBean;
import com.ralrorex.hiyin.network.bean.UserSetWriteBean;

/**
 * @Des 隐私设置
 */
public interface PrivacySetContract {

    interface View extends IBaseView {
        void getUserSetSuccess(UserSetBean userSetBean);

        void getUserSetFail(String message);

        void modifyUserSetSuccess(UserSetBean userSetBean);

        void modifyUserSetFail(String message);
    }

    interface Presenter extends IBasePresenter {
        void getUserSet(String token, String userId);

        void modifyUserSet(String token, UserSetWriteBean userSetWriteBean);
    }
}
