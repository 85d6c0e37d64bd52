/*
 * One class serves two lists, chosen by mStranger at construction: 0 for the message tab, 1 for
 * the stranger box. A load asks for one page of conversations and, on the message tab only, both
 * boxes; a refresh reloads every page shown so far as a single page. Setting changes and unread
 * clearing post to the server and report back by row position or by a success call. Every view
 * callback passes through runOnUi and is dropped once the view or its activity is gone.
 */
package com.ralrorex.hiyin.module.message.presenter;

import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.message.contract.MessageContract;
import com.ralrorex.hiyin.module.message.contract.MessageStrangerContract;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.network.bean.UpdateChatSetWriteBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;

/**
 * Loads the conversation list of the message tab (friends and groups; strangers have their own
 * box), the notice and stranger boxes, and pins, deletes or marks conversations read. The
 * stranger box's list (MessageStrangerPresenter) is the same list with stranger=1 and no boxes.
 */
public class MessagePresenter implements MessageContract.Presenter {

    public static final String CHAT_LIST = HttpUtil.HOST_VOICE + "/chatApi/chat/getChatList";
    public static final String NOTICE_BOX = HttpUtil.HOST_VOICE + "/chatApi/notice/getNoticeBox";
    public static final String STRANGER_BOX = HttpUtil.HOST_VOICE + "/chatApi/chat/getStrangerBox";
    public static final String CLEAR_UNREAD = HttpUtil.HOST_VOICE + "/chatApi/chat/clearUnread";
    public static final String UPDATE_SETTING = HttpUtil.HOST_VOICE + "/chatApi/notice/updateNoticeSetting";

    /**
     * Typed as the stranger view so both lists fit; box results cast it to MessageContract.View,
     * which holds because getBoxes returns early when mStranger is 1.
     */
    private final MessageStrangerContract.View mView;
    /** 1 for the stranger box's list, 0 for the message tab's. */
    private final int mStranger;
    /**
     * Page size of the last messageList call, 30 until a load sets it; refreshes multiply it to
     * cover every loaded page.
     */
    private int mPageSize = 30;

    public MessagePresenter(MessageContract.View view) {
        this(view, 0);
    }

    protected MessagePresenter(MessageStrangerContract.View view, int stranger) {
        mView = view;
        mStranger = stranger;
    }

    @Override
    public void messageList(String token, String userId, int pageNum, int pageSize) {
        // Remembered so a later refresh can size its single request.
        mPageSize = pageSize;
        chatList(pageNum, pageSize, false);
        getBoxes();
    }

    /** Reloads the pages shown so far in one request (after a new message or on resume). */
    @Override
    public void getMessageRefreshData(int pageNum) {
        // Example: with pages of 30 and pageNum 3, one request for page 1 of size 90 replaces the
        // three pages; a pageNum of 0 or less counts as 1.
        chatList(1, mPageSize * Math.max(pageNum, 1), true);
        getBoxes();
    }

    /**
     * refresh picks the view callback: messageListSuccessUnRead for a reload, messageListSuccess
     * for a normal page.
     */
    private void chatList(int pageNum, int pageSize, final boolean refresh) {
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", UserCache.userId);
        obj.addProperty("pageNum", pageNum);
        obj.addProperty("pageSize", pageSize);
        obj.addProperty("stranger", mStranger);
        HttpUtil.doPost(CHAT_LIST, obj.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        MessageListBean bean = JsonUtil.getBean(result, MessageListBean.class);
                        if (refresh) {
                            mView.messageListSuccessUnRead(bean);
                        } else {
                            mView.messageListSuccess(bean);
                        }
                        // Only when the list lives in MainActivity does it get the unread total
                        // from the response; an answer without data leaves it alone.
                        if (mView.getActivity() instanceof MainActivity && bean.getData() != null) {
                            ((MainActivity) mView.getActivity()).showUnreadNum(bean.getData().getUnRead());
                        }
                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        mView.messageListFail(msg);
                    }
                });
            }
        });
    }

    private void getBoxes() {
        // The stranger list shows no boxes, and returning here also keeps box's
        // MessageContract.View casts from running for it.
        if (mStranger == 1) {
            return;
        }
        // The two requests run independently, either answer may come first, and a failed box is
        // ignored.
        box(NOTICE_BOX, false);
        box(STRANGER_BOX, true);
    }

    private void box(String url, final boolean stranger) {
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", UserCache.userId);
        HttpUtil.doPost(url, obj.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // Both box endpoints answer in the chat list's shape, so the box is read
                        // through MessageListBean.getDataBox.
                        MessageListBean.BoxBean bean = JsonUtil.getBean(result, MessageListBean.class).getDataBox();
                        if (stranger) {
                            ((MessageContract.View) mView).messageStrangerBoxSuccess(bean);
                        } else {
                            ((MessageContract.View) mView).messageBoxSuccess(bean);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * Sends the conversation's settings; sort is the conversation kind (1 private, 2 group ...).
     * A delete removes the row, any other change reloads the list.
     */
    @Override
    public void updateChatSet(String token, int userId, int targetId, int flagTop, final int flagDelete, int notDisturb, int groupId, int sort, final int position) {
        // token and the userId argument's source are the caller's; only the userId argument is
        // sent, not UserCache.userId.
        UpdateChatSetWriteBean bean = new UpdateChatSetWriteBean();
        bean.setUserId(userId);
        bean.setFlagTop(flagTop);
        bean.setFlagDelete(flagDelete);
        bean.setNotDisturb(notDisturb);
        bean.setChatAction(sort);
        // Only one id is sent: groupId when sort is 2, targetId for every other kind; sort itself
        // goes out as chatAction.
        if (sort == 2) {
            bean.setGroupId(groupId);
        } else {
            bean.setTargetId(targetId);
        }
        HttpUtil.doPost(UPDATE_SETTING, JsonUtil.getJson(bean), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // Example: flagDelete 1 removes the row at position; flagDelete 0 with a
                        // new pin flag reports updateChatSetSuccess for that position.
                        if (flagDelete == 1) {
                            mView.removeChat(position);
                        } else {
                            mView.updateChatSetSuccess(position);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        mView.updateChatSetFail(msg);
                    }
                });
            }
        });
    }

    @Override
    public void clearUnread() {
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", UserCache.userId);
        // stranger scopes the clear to this list, so the message tab and the stranger box are
        // cleared separately.
        obj.addProperty("stranger", mStranger);
        HttpUtil.doPost(CLEAR_UNREAD, obj.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        mView.clearUnReadSuccess();
                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // A failed clear reuses messageListFail, so the view shows it like a list
                        // error.
                        mView.messageListFail(msg);
                    }
                });
            }
        });
    }

    /**
     * With no view or no activity the runnable never runs and the answer is lost.
     */
    private void runOnUi(Runnable r) {
        if (mView != null && mView.getActivity() != null) {
            mView.getActivity().runOnUiThread(r);
        }
    }
}
