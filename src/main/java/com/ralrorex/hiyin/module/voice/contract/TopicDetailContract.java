package com.ralrorex.hiyin.module.voice.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.BlockShieldWriteBean;
import com.ralrorex.hiyin.network.bean.DynamicBean;
import com.ralrorex.hiyin.network.bean.LikeWriteBean;
import com.ralrorex.hiyin.network.bean.SquareBean;
import com.ralrorex.hiyin.network.bean.TopicDetailBean;

/**
 * A topic's page: its header and the posts in it, with the feed's item actions.
 */
public interface TopicDetailContract {

    interface View extends IBaseView {
        void topicDetailSuccess(TopicDetailBean bean);
        void topicDetailFail(String msg);

        void squareSuccess(SquareBean bean);
        void squareFail(String msg);

        /** The newest post of the topic, after one was published into it. */
        void squareSuccessOne(DynamicBean databean);

        void likeOperatorSuccess(int postion);
        void likeOperatorFail(String msg);

        void deleteDynamicSuccess();
        void deleteDynamicFail(String msg);

        void hideOrBlockSuccess();
        void hideOrBlockFail(String msg);

        void blockOrShieldSuccess();
        void blockOrShieldFail(String msg);
    }

    interface Presenter extends IBasePresenter {
        void topicDetail(String token, String topicId);
        /** Posts of the feed type (4: a topic's posts) in the topic, one page. */
        void square(String token, String userId, int pageNum, int pageSize, int type, String toUserId, String topicId);
        void squareTopOne(String topicId);
        void likeOperator(int position, String token, LikeWriteBean bean);
        void deleteDynamic(String token, String userId, String id);
        void hideOrBlock(String token, String userId, String postId);
        void blockOrShield(String token, BlockShieldWriteBean bean);
    }
}
