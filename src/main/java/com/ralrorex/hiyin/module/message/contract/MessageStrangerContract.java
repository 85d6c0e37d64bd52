/*
 * Callbacks any conversation list needs, used by the stranger box and, through
 * MessageContract.View, by the message tab; its Presenter adds nothing to
 * MessageContract.Presenter, so the same methods drive both lists.
 */
package com.ralrorex.hiyin.module.message.contract;

import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.MessageListBean;

/**
 * @Des 陌生人消息
 */
public interface MessageStrangerContract {

    interface View extends IBaseView {

        void messageListSuccess(MessageListBean bean);

        void messageListSuccessUnRead(MessageListBean bean);

        void messageListFail(String message);

        void updateChatSetSuccess(int position);

        void updateChatSetFail(String message);

        void removeChat(int position);

        void clearUnReadSuccess();
    }

    interface Presenter extends MessageContract.Presenter {
    }
}
