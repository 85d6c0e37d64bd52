/*
 * Pairs the account-deletion view and presenter. The presenter loads deletion reasons and submits
 * the deletion request, and the view receives one success and one failure callback for each.
 */
package com.ralrorex.hiyin.module.mine.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.LogoutAccountWriteBean;
import com.ralrorex.hiyin.network.bean.ReportReasonBean;

/**
 * @Des 注销账号
 */
public interface LogoutAccountContract {

    interface View extends IBaseView {
        void reportReasonSuccess(ReportReasonBean reasonBean);

        void reportReasonFail(String message);

        void logoutAccountSuccess();

        void logoutAccountFail(String message);
    }

    interface Presenter extends IBasePresenter {
        /**
         * Loads the reasons for the given type; answered by reportReasonSuccess or reportReasonFail.
         */
        void reportReason(int type);

        /**
         * Answered by logoutAccountSuccess, which carries no data, or by logoutAccountFail with a
         * message.
         */
        void logoutAccount(String token, LogoutAccountWriteBean logoutAccountWriteBean);
    }
}
