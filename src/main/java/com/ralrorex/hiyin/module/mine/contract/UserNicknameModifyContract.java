/*
 * Pairs the nickname-editing view and presenter. The presenter loads another user's profile and
 * submits a new nickname. The view gets the StrangerBean or a failure message for the load, and a
 * success without data or a failure message for the change.
 */
package com.ralrorex.hiyin.module.mine.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.ModifyNicknameWriteBean;
import com.ralrorex.hiyin.network.bean.StrangerBean;

/**
 * @Des 修改昵称
 */
public interface UserNicknameModifyContract {

    interface View extends IBaseView {
        void getStrangerListSuccess(StrangerBean strangerBean);

        void getStrangerListFail(String message);

        void modifyNicknameSuccess();

        void modifyNicknameFail(String message);
    }

    interface Presenter extends IBasePresenter {
        /**
         * Loads the profile of toUserId as seen by userId; the result comes back through
         * getStrangerListSuccess.
         */
        void getStranger(String token, String userId, String toUserId);

        void modifyNickname(String token, ModifyNicknameWriteBean modifyNicknameWriteBean);
    }
}
