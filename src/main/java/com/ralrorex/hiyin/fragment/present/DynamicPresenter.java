/*
 * Drives a post feed screen through IViewDynamic. getData fetches pages of the feed selected by
 * type and toUserId, and squareTopOne fetches only the newest post. Each other method posts one
 * action for a row and reports back with that row's position. Every callback goes through onUi,
 * which runs it on the view's activity UI thread or drops it when the view or activity is gone.
 * Page 1 answers also reset mAllSquarePages and mTotalPosts, which later pages leave unchanged.
 */
package com.ralrorex.hiyin.fragment.present;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ralrorex.hiyin.fragment.view.IViewDynamic;
import com.ralrorex.hiyin.network.bean.AddFriendWriteBean;
import com.ralrorex.hiyin.network.bean.BlockShieldWriteBean;
import com.ralrorex.hiyin.network.bean.DynamicBean;
import com.ralrorex.hiyin.network.bean.LikeWriteBean;
import com.ralrorex.hiyin.network.bean.SquareBean;
import com.ralrorex.hiyin.network.bean.TopicListBean;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a post feed page by page and runs the feed's item actions (praise, delete, hide, block,
 * follow). type picks the feed: 0 a user's posts (toUserId), 1 following, 3 square, 5 hot.
 */
public class DynamicPresenter extends ProgressPresenter<IViewDynamic> {

    /**
     * Posts per page for getData; squareTopOne asks for a single post instead.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Set by the owner before loading; sent unchanged as the feed type in every list request.
     */
    public int type;
    /**
     * Whose posts the type 0 feed shows; 0 leaves the field out of the request, as listArgs
     * checks.
     */
    public int toUserId;
    /** Pages of the current feed, from the last page 1 answer. */
    public int mAllSquarePages = 1;
    /** The feed's post count (a user's posts count on the profile tab). */
    public int mTotalPosts;
    public List<TopicListBean.DataBean> mTopicListBean = new ArrayList<>();

    public DynamicPresenter(AppCompatActivity activity, IViewDynamic view) {
        super(activity, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    /**
     * The current user's id, read from shared preferences under "user_id" and sent as a string.
     */
    private String userId() {
        return SharedPreferenceUtils.getInstance(getContext()).getString("user_id");
    }

    private JsonObject listArgs(int pageNum, int pageSize) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", userId());
        json.addProperty("pageNum", pageNum);
        json.addProperty("pageSize", pageSize);
        json.addProperty("type", type);
        if (toUserId != 0) {
            json.addProperty("toUserId", toUserId);
        }
        return json;
    }

    /**
     * Runs the callback on the view's activity UI thread, or silently drops it when the view or
     * its activity is already gone.
     */
    private void onUi(Runnable r) {
        if (getView() != null && getView().getActivity_() != null) {
            getView().getActivity_().runOnUiThread(r);
        }
    }

    /**
     * Unwraps data from the common response; returns null when the response itself could not be
     * parsed.
     */
    private static SquareBean parseSquare(String result) {
        BaseHttpResponse response = HttpUtil.parseData(result, BaseHttpResponse.class);
        return response == null ? null : JsonUtil.getBean(response.data, SquareBean.class);
    }

    /** Page pageNum of the feed: page 1 replaces the list, later pages are appended. */
    public void getData(final int pageNum) {
        HttpUtil.doPost("https://api.app.example/postApi/post/getPostList", listArgs(pageNum, PAGE_SIZE).toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                onUi(() -> {
                    SquareBean bean = parseSquare(result);
                    // A missing page or list counts as an empty page, so the view always receives
                    // a list.
                    List<DynamicBean> list = bean == null || bean.getList() == null ? new ArrayList<>() : bean.getList();
                    // Page 1 resets the paging totals and replaces the feed; e.g. pages 5 and
                    // total 47 stay until the next page 1 answer, while later pages only append.
                    if (pageNum == 1) {
                        mAllSquarePages = bean == null ? 1 : bean.getPages();
                        mTotalPosts = bean == null ? 0 : bean.getTotal();
                        getView().refreshDynamic(list, null);
                    } else {
                        getView().addDynimic(list);
                    }
                });
            }

            @Override
            public void onFailure(int errcode, final String message) {
                onUi(() -> {
                    // On failure the loading indicator stops; the net-error view replaces the feed
                    // only for page 1, so a failed load-more keeps the rows already shown.
                    getView().finishLoading();
                    if (pageNum == 1) {
                        getView().showNetEmptyView();
                    }
                    ToastUtil.show(message);
                });
            }
        });
    }

    /** The newest post of the feed, shown on top after a post was published. */
    public void squareTopOne() {
        // The same feed request with pageNum 1 and pageSize 1, so the first item is the newest
        // post; an empty answer calls nothing on the view.
        HttpUtil.doPost("https://api.app.example/postApi/post/getPostList", listArgs(1, 1).toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                onUi(() -> {
                    SquareBean bean = parseSquare(result);
                    if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                        getView().squareSuccessOne(bean.getList().get(0));
                    }
                });
            }

            @Override
            public void onFailure(int errcode, final String message) {
                onUi(() -> ToastUtil.show(message));
            }
        });
    }

    public void likeOperator(final int position, LikeWriteBean bean) {
        // The server gives or cancels the praise described by the bean; on success the view
        // updates the row at position.
        HttpUtil.doPost("https://api.app.example/postApi/post/giveOrCancelPraise", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                onUi(() -> getView().refreshPraise(position));
            }

            @Override
            public void onFailure(int errcode, final String message) {
                onUi(() -> ToastUtil.show(message));
            }
        });
    }

    public void deleteDynamic(final int position, String userId, String id) {
        JsonObject json = new JsonObject();
        // userId must be a decimal integer string, or parseInt throws before the request is sent.
        json.addProperty("userId", Integer.parseInt(userId));
        json.addProperty("id", id);
        HttpUtil.doPost("https://api.app.example/postApi/post/deletePost", json.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                onUi(() -> getView().deleteDynamicSuccess(position));
            }

            @Override
            public void onFailure(int errcode, final String message) {
                onUi(() -> ToastUtil.show(message));
            }
        });
    }

    public void hideOrBlock(final int position, String userId, String postId) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", Integer.parseInt(userId));
        // Hides one post, identified by postId, for this user; position tells the view which row
        // succeeded.
        json.addProperty("postId", postId);
        HttpUtil.doPost("https://api.app.example/postApi/post/shield", json.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                onUi(() -> getView().hideOrBlockSuccess(position));
            }

            @Override
            public void onFailure(int errcode, final String message) {
                onUi(() -> ToastUtil.show(message));
            }
        });
    }

    public void blockOrShield(BlockShieldWriteBean bean) {
        // Blacklists or shields a user as the bean describes; success carries no position, only a
        // signal to the view.
        HttpUtil.doPost("https://api.app.example/userApi/blacklist/pullBlack", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                onUi(() -> getView().blockOrShieldSuccess());
            }

            @Override
            public void onFailure(int errcode, final String message) {
                onUi(() -> ToastUtil.show(message));
            }
        });
    }

    /** Follows (type 1) or unfollows (type 0) a post's author; the caller showed the progress. */
    public void addFriend(AddFriendWriteBean bean, final int position) {
        HttpUtil.doPost("https://api.app.example/userApi/friend/makeFriend", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                onUi(() -> {
                    // Progress is hidden on both outcomes, since the caller showed it before the
                    // call.
                    getView().hideProgress();
                    getView().addFriendSuccess(position);
                });
            }

            @Override
            public void onFailure(int errcode, final String message) {
                onUi(() -> {
                    getView().hideProgress();
                    ToastUtil.show(message);
                });
            }
        });
    }
}
