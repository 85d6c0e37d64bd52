/*
 * Drives a group chat screen for one chat kind, fixed at construction as mSort and sent with every
 * request. getChatRecord returns the raw chat record; getHeadLine fetches the hall's headline;
 * sendNotice pays for a new headline and on success calls getHeadLine to show it, or on the
 * no-balance code asks the view to offer a recharge. View callbacks go through runOnUi, which
 * drops them once the view or its activity is gone.
 */
package com.ralrorex.hiyin.module.message.presenter;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.message.HeadLine;
import com.ralrorex.hiyin.module.message.contract.ChatGroupContract;
import com.ralrorex.hiyin.network.bean.GetChatRecordBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.ToastUtil;

/**
 * Loads a group chat's record and, in the hot chat hall, its headline; grabs the headline.
 */
public class ChatGroupPresenter implements ChatGroupContract.Presenter {

    public static final String CHAT_RECORD = HttpUtil.HOST_VOICE + "/chatApi/chat/getChatMessage";
    public static final String HEADLINE = HttpUtil.HOST_VOICE + "/chatApi/hotSquare/getHeadline";
    public static final String SEND_HEADLINE = HttpUtil.HOST_VOICE + "/chatApi/hotSquare/sendHeadline";
    /** The answer code for "not enough diamonds". */
    public static final int CODE_NO_BALANCE = 10000;

    private ChatGroupContract.View mView;
    /** The chat kind (2 guild group, 4/5 halls). */
    private int mSort;
    private String mGroupId;

    public ChatGroupPresenter(ChatGroupContract.View view, int sort) {
        mView = view;
        mSort = sort;
    }

    @Override
    public void getChatRecord(String token, String userId, String groupId, int pageNum, int pageSize) {
        mGroupId = groupId;
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", UserCache.userId);
        // groupId must be a decimal integer string, else Integer.valueOf throws
        // NumberFormatException before any request is sent; the same number is sent as both
        // targetId and groupId.
        obj.addProperty("targetId", Integer.valueOf(groupId));
        obj.addProperty("groupId", Integer.valueOf(groupId));
        obj.addProperty("sort", mSort);
        obj.addProperty("pageNum", pageNum);
        obj.addProperty("pageSize", pageSize);
        HttpUtil.doPost(CHAT_RECORD, obj.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // The whole response body, not its data field, is parsed into
                        // GetChatRecordBean.
                        mView.getChatRecordSuccess(JsonUtil.getBean(result, GetChatRecordBean.class));
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        mView.getChatRecordFail(msg);
                    }
                });
            }
        });
    }

    @Override
    public void getHeadLine() {
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", UserCache.userId);
        obj.addProperty("sort", mSort);
        HttpUtil.doPost(HEADLINE, obj.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the chat record, the headline comes from the data field of the
                        // wrapped response.
                        BaseHttpResponse response = HttpUtil.parseData(result, BaseHttpResponse.class);
                        mView.refreshHeadLine(JsonUtil.getBean(response.data, HeadLine.class));
                    }
                });
            }

            // A failed headline load leaves the view's current headline untouched.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /** Pays for the headline; on success it is shown to everyone in the hall. */
    @Override
    public void sendNotice(String content) {
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", UserCache.userId);
        obj.addProperty("sort", mSort);
        obj.addProperty("message", content);
        HttpUtil.doPost(SEND_HEADLINE, obj.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                // The answer carries no headline, so the new one is fetched; that call reaches the
                // UI thread itself, so this callback need not switch.
                getHeadLine();
            }

            @Override
            public void onFailure(final int code, final String msg) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // Example: code 10000 opens the recharge dialog with the server's text;
                        // any other code is only toasted.
                        if (code == CODE_NO_BALANCE) {
                            mView.showBuyDialog(msg);
                        } else {
                            ToastUtil.show(msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Answers that arrive after the screen is gone are dropped: with no view or no activity the
     * runnable never runs.
     */
    private void runOnUi(Runnable r) {
        if (mView != null && mView.getActivity() != null) {
            mView.getActivity().runOnUiThread(r);
        }
    }
}
