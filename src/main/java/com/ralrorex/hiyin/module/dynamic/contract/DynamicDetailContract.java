/*
 * Defines what a post-detail view and its presenter exchange. The presenter sends requests, and
 * the view gets a success or a fail callback for each request.
 */
package com.ralrorex.hiyin.module.dynamic.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.BlockShieldWriteBean;
import com.ralrorex.hiyin.network.bean.CommentListBean;
import com.ralrorex.hiyin.network.bean.DynamicDetailBean;
import com.ralrorex.hiyin.network.bean.ForwardListBean;
import com.ralrorex.hiyin.network.bean.LikeWriteBean;
import com.ralrorex.hiyin.network.bean.ReplyCommendWriteBean;

public interface DynamicDetailContract {

    /**
     * Each request result comes as a Success/Fail pair. The exception is addFriendSuccess, which
     * has no fail partner and matches no method in the Presenter below.
     */
    interface View extends IBaseView {
        void dynamicDetailSuccess(DynamicDetailBean data);
        void dynamicDetailFail(String error);

        void commentListSuccess(CommentListBean data);
        void commentListFail(String error);

        void forwardListSuccess(ForwardListBean data);
        void forwardListFail(String error);

        void replyCommendSuccess();
        void replyCommendFail(String error);

        void deleteDynamicSuccess();
        void deleteDynamicFail(String error);

        void hideOrBlockSuccess();
        void hideOrBlockFail(String error);

        void blockOrShieldSuccess();
        void blockOrShieldFail(String error);

        void addFriendSuccess();

        void likeOperatorSuccess();
        void likeOperatorFail(String error);
    }

    /**
     * Every method takes a loading string first. User and post ids are passed as strings, while
     * paging values are ints.
     */
    interface Presenter extends IBasePresenter {
        void dynamicDetail(String loading,String userId,String id);
        void likeOperator(String loading,LikeWriteBean bean);
        void commentList(String loading,String userId,int pageNum,int pageSize,String id);
        void forwardList(String loading, String userId,int pageNum, int pageSize,String id);
        void replyCommend(String loading, ReplyCommendWriteBean bean);
        void deleteDynamic(String loading,String userId,String id);
        void hideOrBlock(String loading,String userId,String postId);
        void blockOrShield(String loading, BlockShieldWriteBean bean);
    }
}
