/*
 * Sends the requests behind a post-detail screen and reports each result to a single view: loading
 * a post, its comments and forwards, liking, replying, deleting, hiding, blocking and sending a
 * friend request. Each method builds a JSON body and posts it with HttpUtil.doPost. The body is
 * built either field by field with Gson's JsonObject or by serializing a write bean through
 * JsonUtil. The callback then moves to the view's activity through runOnUiThread and calls the
 * matching view method. The only shared state is the view passed to the constructor, and the
 * methods need no particular call order.
 */
package com.ralrorex.hiyin.module.dynamic.presenter;

import com.ralrorex.hiyin.module.dynamic.contract.DynamicDetailContract;
import com.ralrorex.hiyin.network.bean.AddFriendWriteBean;
import com.ralrorex.hiyin.network.bean.BlockShieldWriteBean;
import com.ralrorex.hiyin.network.bean.CommentListBean;
import com.ralrorex.hiyin.network.bean.ForwardListBean;
import com.ralrorex.hiyin.network.bean.LikeWriteBean;
import com.ralrorex.hiyin.network.bean.ReplyCommendWriteBean;
import com.ralrorex.hiyin.network.bean.home.DynamicDetailResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

public class DynamicDetailPresenter implements DynamicDetailContract.Presenter {

    /**
     * Assigned only in the constructor and read inside every network callback.
     */
    private DynamicDetailContract.View mView;

    /**
     * The view may be null. In that case the contract methods still send their requests, but their
     * callbacks drop the results.
     */
    public DynamicDetailPresenter(DynamicDetailContract.View view) {
        this.mView = view;
    }

    @Override
    public void dynamicDetail(String loading,String userId,String id) {
        JsonObject json = new JsonObject();
        // Integer.parseInt turns the id into a JSON number and throws NumberFormatException before
        // any request if userId is null or not numeric. For example, userId "42" and id "p7" give
        // {"userId":42,"id":"p7"}.
        json.addProperty("userId",Integer.parseInt(userId));
        json.addProperty("id",id);
        HttpUtil.doPost("https://api.app.example/postApi/post/getPost", json.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                // If the view or its activity is missing when the response arrives, the result is
                // discarded and neither view method runs.
                if (mView != null && mView.getActivity() != null){
                    // Moves the work to the activity's UI thread, so the view is only touched
                    // there. The JSON parsing below also runs on that thread.
                    mView.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            DynamicDetailResponse response = HttpUtil.parseData(result,DynamicDetailResponse.class);
                            // The view receives only the inner data object of the parsed response.
                            // The comment and forward lists below pass their whole parsed bean
                            // instead.
                            mView.dynamicDetailSuccess(response.getData());
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String message) {
                if (mView != null && mView.getActivity() != null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            mView.dynamicDetailFail(message);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void likeOperator(String loading, LikeWriteBean bean) {
        // The request body is the LikeWriteBean serialized by JsonUtil. The response text is not
        // read, and success carries no data to the view.
        HttpUtil.doPost("https://api.app.example/postApi/post/giveOrCancelPraise", JsonUtil.getJson(bean), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
               if (mView != null && mView.getActivity() != null){
                   mView.getActivity().runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           mView.likeOperatorSuccess();
                       }
                   });
               }
            }

            // BaseCallback failures deliver only a message string, which is passed on unchanged.
            @Override
            public void onFailure(final String message) {
                if (mView != null && mView.getActivity() != null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.likeOperatorFail(message);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void commentList(String loading, String userId, int pageNum, int pageSize, String id) {
        JsonObject json = new JsonObject();
        // As in dynamicDetail, userId must parse as an integer. pageNum and pageSize are sent
        // without range checks.
        json.addProperty("userId",Integer.parseInt(userId));
        json.addProperty("pageNum",pageNum);
        json.addProperty("pageSize",pageSize);
        json.addProperty("id",id);//帖子ID
        // BaseStringCallback's onFailure also receives an integer error code, but only the message
        // reaches the view.
        HttpUtil.doPost("https://api.app.example/postApi/post/getComment", json.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if (mView != null && mView.getActivity() != null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // The whole parsed bean goes to the view, not an inner data field.
                            CommentListBean bean = HttpUtil.parseData(result,CommentListBean.class);
                            mView.commentListSuccess(bean);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int errcode, final String message) {
                if (mView != null && mView.getActivity() != null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            mView.commentListFail(message);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void forwardList(String loading, String userId, int pageNum, int pageSize, String id) {
        JsonObject json = new JsonObject();
        // Sends the same four fields as commentList. Here too a non-numeric userId throws before
        // the request is sent.
        json.addProperty("userId",Integer.parseInt(userId));
        json.addProperty("id",id); //帖子ID
        json.addProperty("pageNum",pageNum);
        json.addProperty("pageSize",pageSize);
        HttpUtil.doPost("https://api.app.example/postApi/post/getForward", json.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if (mView != null && mView.getActivity() != null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // Parsed into a ForwardListBean on the UI thread and handed over
                            // whole.
                            ForwardListBean bean = HttpUtil.parseData(result,ForwardListBean.class);
                            mView.forwardListSuccess(bean);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int errcode, final String message) {
                if (mView != null && mView.getActivity() != null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            mView.forwardListFail(message);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void replyCommend(String loading, ReplyCommendWriteBean bean) {
        // The body is the ReplyCommendWriteBean serialized by JsonUtil. On success the response
        // text is not read.
        HttpUtil.doPost("https://api.app.example/postApi/post/createCommentOrReply", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if (mView != null && mView.getActivity() != null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            mView.replyCommendSuccess();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int errcode, final String message) {
                if (mView != null && mView.getActivity() != null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            mView.replyCommendFail(message);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void deleteDynamic(String loading, String userId,String id) {
        JsonObject json = new JsonObject();
        // Builds the same {"userId":<number>,"id":<string>} shape as dynamicDetail.
        json.addProperty("userId",Integer.parseInt(userId));
        json.addProperty("id",id);
        HttpUtil.doPost("https://api.app.example/postApi/post/deletePost", json.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if (mView != null && mView.getActivity() != null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // Success is only a signal, so the view receives no data about the
                            // deleted post.
                            mView.deleteDynamicSuccess();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int errcode, final String message) {
                if (mView != null && mView.getActivity() != null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            mView.deleteDynamicFail(message);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void hideOrBlock(String loading, String userId,String postId) {
        JsonObject json = new JsonObject();
        // This body uses the key postId for the post, where dynamicDetail, deleteDynamic and the
        // list calls use id. For example, userId "42" and postId "p7" give
        // {"userId":42,"postId":"p7"}.
        json.addProperty("userId",Integer.parseInt(userId));
        json.addProperty("postId",postId);
        HttpUtil.doPost("https://api.app.example/postApi/post/shield", json.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if (mView != null && mView.getActivity() != null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            mView.hideOrBlockSuccess();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int errcode, final String message) {
                if (mView != null && mView.getActivity() != null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            mView.hideOrBlockFail(message);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void blockOrShield(String loading, BlockShieldWriteBean bean) {
        // The body is the BlockShieldWriteBean serialized by JsonUtil. The request goes to a
        // user-side path rather than the post paths used by the other methods.
        HttpUtil.doPost("https://api.app.example/userApi/blacklist/pullBlack", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if (mView != null && mView.getActivity() != null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // The response text is not read, and the view only learns that the
                            // call succeeded.
                            mView.blockOrShieldSuccess();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int errcode, final String message) {
                if (mView != null && mView.getActivity() != null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            mView.blockOrShieldFail(message);
                        }
                    });
                }
            }
        });
    }


    /**
     * 好友请求
     */
    public void friendAddClick(int receiveId) {

        // This method is not declared in DynamicDetailContract.Presenter, so callers need the
        // concrete DynamicDetailPresenter type. For receiveId 42 the bean gets friendId "42", the
        // stored "user_id" preference string as userId, and type 1.
        AddFriendWriteBean bean = new AddFriendWriteBean();
        bean.setFriendId(String.valueOf(receiveId));
        bean.setUserId(SharedPreferenceUtil.getString("user_id"));
        bean.setType(1);
        // Unlike the contract methods, success and failure are routed differently here. Success
        // calls addFriendSuccess, while failure shows the message as a toast, because the view has
        // no friend-add fail method.
        HttpUtil.doPost("https://api.app.example/userApi/friend/makeFriend", JsonUtil.getJson(bean), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                    mView.getActivity().runOnUiThread(() -> {
                        mView.addFriendSuccess();
                    });
            }

            @Override
            public void onFailure(final String message) {
                mView.getActivity().runOnUiThread(() -> {
                    ToastUtil.show(message);
                });
            }
        });
    }


}
