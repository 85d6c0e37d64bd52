/*
 * Interactive messages: the presenter fetches one page for a user by page number and size; the
 * view gets the parsed page or an error text, and removeData drops one row by its position.
 */
package com.ralrorex.hiyin.module.message.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.InteractiveMsgBean;

/**
 * @Des 互动消息（点赞、评论）
 */
public interface MessageInteractiveContract {

    interface View extends IBaseView {

        void interactiveMsgSuccess(InteractiveMsgBean bean);

        void interactiveMsgFail(String msg);

        void removeData(int position);
    }

    interface Presenter extends IBasePresenter {

        void interactiveMsg(String pageSizeText, String userId, int pageNum, int pageSize);
    }
}
