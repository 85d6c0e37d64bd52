/*
 * Declares the reply-thread screen's three requests on Presenter and a matching Success/Fail
 * callback pair for each on View; ReplyDetailPresenter delivers these callbacks on the UI thread.
 */
package com.ralrorex.hiyin.module.voice.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.LikeWriteBean;
import com.ralrorex.hiyin.network.bean.ReplyCommendWriteBean;
import com.ralrorex.hiyin.network.bean.ReplyListBean;

/**
 * A comment's reply thread: the replies page by page, praise, and replying.
 */
public interface ReplyDetailContract {

    interface View extends IBaseView {
        void replyListSuccess(ReplyListBean listBean);
        void replyListFail(String error);

        void likeOperatorSuccess();
        void likeOperatorFail(String error);

        void replyCommendSuccess();
        void replyCommendFail(String error);
    }

    interface Presenter extends IBasePresenter {
        /**
         * commentId is the comment whose replies are paged; pageNum and pageSize pick the page.
         */
        void replyList(String token, String userId, int pageNum, int pageSize, String commentId);
        void likeOperator(String token, LikeWriteBean bean);
        void replyCommend(String token, ReplyCommendWriteBean bean);
    }
}
