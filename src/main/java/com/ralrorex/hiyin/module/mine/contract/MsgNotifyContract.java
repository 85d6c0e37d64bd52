/*
 * Pairs the message-notification settings view and presenter. The presenter reads and writes user
 * settings, and both the read and the write come back with a UserSetBean on success or a message
 * on failure.
 */
package com.ralrorex.hiyin.module.mine.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.UserSetBean;
import com.ralrorex.hiyin.network.bean.UserSetWriteBean;

/**
 * @Des 新消息通知
 */
public interface MsgNotifyContract {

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
