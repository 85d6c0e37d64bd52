/*
 * Builds each reply-thread request, posts it through HttpUtil, and relays the callback to the view
 * held in mView, switching to the activity's UI thread through ui(). The three requests are
 * independent and nothing is cached between calls, so paging and praise state live in the view.
 * When the view or its activity is gone, the outcome is dropped without notice.
 */
package com.ralrorex.hiyin.module.voice.presenter;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.ralrorex.hiyin.module.voice.contract.ReplyDetailContract;
import com.ralrorex.hiyin.network.bean.LikeWriteBean;
import com.ralrorex.hiyin.network.bean.ReplyCommendWriteBean;
import com.ralrorex.hiyin.network.bean.ReplyListBean;

/**
 * Sends the reply-thread requests and hands each outcome to the view on the UI thread.
 */
public class ReplyDetailPresenter implements ReplyDetailContract.Presenter {

    private ReplyDetailContract.View mView;

    public ReplyDetailPresenter(ReplyDetailContract.View view) {
        this.mView = view;
    }

    /**
     * Runs r on the UI thread only while the view still has an activity; otherwise the result is
     * discarded, so a closed screen never receives a callback.
     */
    private void ui(Runnable r) {
        if (mView != null && mView.getActivity() != null) {
            mView.getActivity().runOnUiThread(r);
        }
    }

    @Override
    public void replyList(String token, String userId, int pageNum, int pageSize, String commentId) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", userId);
        json.addProperty("pageNum", pageNum);
        json.addProperty("pageSize", pageSize);
        json.addProperty("id", commentId); // 评论ID
        // The reply list body is parsed straight into ReplyListBean, unlike the topic presenter,
        // which unwraps the data field of a BaseHttpResponse first.
        HttpUtil.doPost("https://api.app.example/postApi/post/getReply", json.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                ui(() -> mView.replyListSuccess(HttpUtil.parseData(result, ReplyListBean.class)));
            }

            @Override
            public void onFailure(int errcode, final String message) {
                ui(() -> mView.replyListFail(message));
            }
        });
    }

    @Override
    public void likeOperator(String token, LikeWriteBean bean) {
        // The LikeWriteBean is serialized as is; the success callback carries no data, so the view
        // must update its own praise count.
        HttpUtil.doPost("https://api.app.example/postApi/post/giveOrCancelPraise", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                ui(() -> mView.likeOperatorSuccess());
            }

            @Override
            public void onFailure(int errcode, final String message) {
                ui(() -> mView.likeOperatorFail(message));
            }
        });
    }

    @Override
    public void replyCommend(String token, ReplyCommendWriteBean bean) {
        HttpUtil.doPost("https://api.app.example/postApi/post/createCommentOrReply", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                ui(() -> mView.replyCommendSuccess());
            }

            @Override
            public void onFailure(int errcode, final String message) {
                ui(() -> mView.replyCommendFail(message));
            }
        });
    }
}
