/*
 * Sends the topic page's requests to the post and blacklist APIs and hands each outcome back to
 * the view through ui(), which posts onto the activity's UI thread only while one exists. Read
 * responses go through data(), which unwraps the data field of the common BaseHttpResponse
 * envelope before mapping it to a bean. The post list is used in two ways: square() loads a page
 * with caller-given arguments, while squareTopOne() reuses the same endpoint with a one-item page
 * to fetch the newest post after publishing. No state is kept apart from the view.
 */
package com.ralrorex.hiyin.module.voice.presenter;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.hiyin.module.voice.contract.TopicDetailContract;
import com.ralrorex.hiyin.network.bean.BlockShieldWriteBean;
import com.ralrorex.hiyin.network.bean.LikeWriteBean;
import com.ralrorex.hiyin.network.bean.SquareBean;
import com.ralrorex.hiyin.network.bean.TopicDetailBean;

/**
 * Sends the topic page's requests (header, its posts, item actions) and hands each outcome to
 * the view on the UI thread.
 */
public class TopicDetailPresenter implements TopicDetailContract.Presenter {

    private TopicDetailContract.View mView;

    public TopicDetailPresenter(TopicDetailContract.View view) {
        this.mView = view;
    }

    /**
     * Dispatches r only while the view and its activity exist; callbacks that arrive after the
     * screen closes are dropped.
     */
    private void ui(Runnable r) {
        if (mView != null && mView.getActivity() != null) {
            mView.getActivity().runOnUiThread(r);
        }
    }

    /**
     * Parses the envelope, then maps its data field to type; a null envelope yields null, which
     * the view callbacks must tolerate.
     */
    private static <T> T data(String result, Class<T> type) {
        BaseHttpResponse response = HttpUtil.parseData(result, BaseHttpResponse.class);
        return response == null ? null : JsonUtil.getBean(response.data, type);
    }

    @Override
    public void topicDetail(String token, String topicId) {
        JsonObject json = new JsonObject();
        // The user id comes from shared preferences, not from a parameter, so the topic header is
        // always requested for the signed-in user.
        json.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        json.addProperty("topicId", topicId);
        HttpUtil.doPost("https://api.app.example/postApi/topic/getTopic", json.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                ui(() -> mView.topicDetailSuccess(data(result, TopicDetailBean.class)));
            }

            @Override
            public void onFailure(int errcode, final String message) {
                ui(() -> mView.topicDetailFail(message));
            }
        });
    }

    /**
     * Builds the shared post-list body used by square() and squareTopOne(), so both send identical
     * keys.
     */
    private JsonObject listArgs(String userId, int pageNum, int pageSize, int type, String toUserId, String topicId) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", userId);
        json.addProperty("pageNum", pageNum);
        json.addProperty("pageSize", pageSize);
        json.addProperty("type", type);
        json.addProperty("toUserId", toUserId);
        json.addProperty("topicId", topicId);
        return json;
    }

    @Override
    public void square(String token, String userId, int pageNum, int pageSize, int type, String toUserId, String topicId) {
        HttpUtil.doPost("https://api.app.example/postApi/post/getPostList", listArgs(userId, pageNum, pageSize, type, toUserId, topicId).toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                ui(() -> mView.squareSuccess(data(result, SquareBean.class)));
            }

            @Override
            public void onFailure(int errcode, final String message) {
                ui(() -> mView.squareFail(message));
            }
        });
    }

    @Override
    public void squareTopOne(String topicId) {
        // Page 1 with size 1 and type 4 (a topic's posts) asks for just the newest post of the
        // topic; toUserId is empty because no user filter applies.
        JsonObject json = listArgs(SharedPreferenceUtil.getString("user_id"), 1, 1, 4, "", topicId);
        HttpUtil.doPost("https://api.app.example/postApi/post/getPostList", json.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                ui(() -> {
                    SquareBean bean = data(result, SquareBean.class);
                    // An empty or missing list sends nothing to the view, so squareSuccessOne only
                    // ever receives a real post.
                    if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                        mView.squareSuccessOne(bean.getList().get(0));
                    }
                });
            }

            @Override
            public void onFailure(int errcode, final String message) {
                // A failure here reuses squareFail, so the view cannot tell it apart from a failed
                // page load.
                ui(() -> mView.squareFail(message));
            }
        });
    }

    @Override
    public void likeOperator(final int position, String token, LikeWriteBean bean) {
        HttpUtil.doPost("https://api.app.example/postApi/post/giveOrCancelPraise", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                // position is echoed back so the view can update the praised row without reloading
                // the list.
                ui(() -> mView.likeOperatorSuccess(position));
            }

            @Override
            public void onFailure(int errcode, final String message) {
                ui(() -> mView.likeOperatorFail(message));
            }
        });
    }

    @Override
    public void deleteDynamic(String token, String userId, String id) {
        JsonObject json = new JsonObject();
        // userId must be a decimal integer string: Integer.parseInt throws NumberFormatException
        // before any request is sent, and the id goes out as a JSON number.
        json.addProperty("userId", Integer.parseInt(userId));
        json.addProperty("id", id);
        HttpUtil.doPost("https://api.app.example/postApi/post/deletePost", json.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                ui(() -> mView.deleteDynamicSuccess());
            }

            @Override
            public void onFailure(int errcode, final String message) {
                ui(() -> mView.deleteDynamicFail(message));
            }
        });
    }

    @Override
    public void hideOrBlock(String token, String userId, String postId) {
        JsonObject json = new JsonObject();
        // This uses the same numeric conversion as deleteDynamic; the post to hide travels as
        // postId rather than id.
        json.addProperty("userId", Integer.parseInt(userId));
        json.addProperty("postId", postId);
        HttpUtil.doPost("https://api.app.example/postApi/post/shield", json.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                ui(() -> mView.hideOrBlockSuccess());
            }

            @Override
            public void onFailure(int errcode, final String message) {
                ui(() -> mView.hideOrBlockFail(message));
            }
        });
    }

    @Override
    public void blockOrShield(String token, BlockShieldWriteBean bean) {
        HttpUtil.doPost("https://api.app.example/userApi/blacklist/pullBlack", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                ui(() -> mView.blockOrShieldSuccess());
            }

            @Override
            public void onFailure(int errcode, final String message) {
                ui(() -> mView.blockOrShieldFail(message));
            }
        });
    }
}
