/*
 * Contract of the message tab: the presenter loads the conversation list and the notice and
 * stranger boxes, edits a conversation's settings and clears unread counts, while the view takes
 * the stranger list's callbacks plus one callback for each box.
 */
package com.ralrorex.hiyin.module.message.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.network.bean.MessageListBean;

/**
 * @Des 消息列表（好友会话、系统通知、陌生人消息盒子）
 */
public interface MessageContract {

    /** The stranger box's view plus the notice and stranger boxes. */
    interface View extends MessageStrangerContract.View {

        void messageBoxSuccess(MessageListBean.BoxBean bean);

        void messageStrangerBoxSuccess(MessageListBean.BoxBean bean);
    }

    interface Presenter extends IBasePresenter {

        void messageList(String token, String userId, int pageNum, int pageSize);

        void getMessageRefreshData(int pageNum);

        /**
         * position only travels to the server call's answer, where the view's updateChatSetSuccess
         * or removeChat uses it to find the row.
         */
        void updateChatSet(String token, int userId, int targetId, int flagTop, int flagDelete, int notDisturb, int groupId, int sort, int position);

        void clearUnread();
    }
}
