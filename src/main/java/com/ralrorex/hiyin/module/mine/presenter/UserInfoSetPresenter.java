/*
 * Backs a chat-settings screen for a single conversation partner. It fetches the chat setting and
 * the partner's profile, and sends clear-history, unfriend, block, unblock and
 * notification-setting updates. Each request is a POST. Its result reaches the view on the UI
 * thread only if mView and its activity are non-null at callback time. Every successful
 * state-changing call posts MessageUpdateItemEvent on EventBus so subscribers can refresh their
 * message items; clearing history also posts ClearChatHistoryEvent. The viewer's id comes from
 * UserCache.userId for the fetch calls and from caller-built beans or arguments for the updates.
 */
package com.ralrorex.hiyin.module.mine.presenter;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.event.ClearChatHistoryEvent;
import com.ralrorex.hiyin.event.MessageUpdateItemEvent;
import com.ralrorex.hiyin.module.mine.contract.UserInfoSetContract;
import com.ralrorex.hiyin.network.bean.BlockShieldWriteBean;
import com.ralrorex.hiyin.network.bean.ChatClearWriteBean;
import com.ralrorex.hiyin.network.bean.DeleteFriendWriteBean;
import com.ralrorex.hiyin.network.bean.GetChatSetWriteBean;
import com.ralrorex.hiyin.network.bean.StrangerBean;
import com.ralrorex.hiyin.network.bean.UnBlockWriteBean;
import com.ralrorex.hiyin.network.bean.UpdateChatSetWriteBean;
import com.ralrorex.hiyin.network.bean.room.GetChatSetResponse;
import com.ralrorex.hiyin.network.bean.user.StrangerResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class UserInfoSetPresenter implements UserInfoSetContract.Presenter {

    /**
     * Set once in the constructor; every callback goes through it and checks it for null before
     * use.
     */
    private UserInfoSetContract.View mView;
    int sort = 1;

    public UserInfoSetPresenter(UserInfoSetContract.View mView, int templeId) {
        this.mView = mView;
    }


    /**
     * UserInfoSetPresenter
     * getChatSet
     */
    @Override
    public void getChatSet(String url, GetChatSetWriteBean bean) {
        // The body is built by hand rather than from the bean: only targetId is taken from the
        // bean, sort is always 1, and userId comes from UserCache.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("targetId", bean.getTargetId());
        jsonObject.addProperty("sort", 1);
        jsonObject.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://api.voiceapp.example/chatApi/chat/getUserChatSetting", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the parsed response is null, the screen shows a toast and closes
                            // itself, because the view has no settings to show. Otherwise the
                            // response's data goes to getChatSetSuccess.
                            GetChatSetResponse mRes = HttpUtil.parseData(result, GetChatSetResponse.class);
                            if (mRes == null) {
                                ToastUtil.show("获取数据异常");
                                mView.getActivity().finish();
                                return;
                            }
                            mView.getChatSetSuccess(mRes.getData());
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(message);
                        }
                    });
                }
            }
        });
    }


    /**
     * UserInfoSetPresenter
     * chatClear
     */
    @Override
    public void chatClear(String url, ChatClearWriteBean bean) {
        // The bean is serialized as it is; the caller fills in which conversation to clear.
        HttpUtil.doPost("https://api.voiceapp.example/chatApi/chat/emptyChatMessage", JsonUtil.getJson(bean), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The view is told first. Then ClearChatHistoryEvent and
                            // MessageUpdateItemEvent are posted, in that order, for subscribers
                            // showing this chat's messages or the message list.
                            mView.chatClearSuccess();
                            //发送清空消息通知
                            EventBus.getDefault().post(new ClearChatHistoryEvent());
                            EventBus.getDefault().post(new MessageUpdateItemEvent());
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failure is reported twice: chatClearFail receives the message for
                            // view state, and the same message is shown as a toast.
                            mView.chatClearFail(message);
                            ToastUtil.show(message);
                        }
                    });
                }
            }
        });
    }

    /**
     * UserInfoSetPresenter
     * deleteFriend
     */
    @Override
    public void deleteFriend(String url, DeleteFriendWriteBean bean) {
        HttpUtil.doPost("https://api.voiceapp.example/userApi/friend/unFriend", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // After the view updates, MessageUpdateItemEvent lets subscribers
                            // refresh items for the removed friend.
                            mView.deleteFriendSuccess();
                            EventBus.getDefault().post(new MessageUpdateItemEvent());
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The error code is ignored; only the message is passed to the view,
                            // which decides how to show it.
                            mView.deleteFriendFail(message);
                        }
                    });
                }
            }
        });
    }


    /**
     * UserInfoSetPresenter
     * blockOrShield
     */
    @Override
    public void blockOrShield(String url, BlockShieldWriteBean bean) {
        HttpUtil.doPost("https://api.voiceapp.example/userApi/blacklist/pullBlack", JsonUtil.getJson(bean), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success the view is notified and MessageUpdateItemEvent is
                            // posted. A failure passes only the message to blockOrShieldFail, with
                            // no event.
                            mView.blockOrShieldSuccess();
                            EventBus.getDefault().post(new MessageUpdateItemEvent());
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.blockOrShieldFail(message);
                        }
                    });
                }
            }
        });
    }


    /**
     * UserInfoSetPresenter
     * unBlock
     */
    @Override
    public void unBlock(String url, UnBlockWriteBean bean) {
        HttpUtil.doPost("https://api.voiceapp.example/userApi/blacklist/unBlack", JsonUtil.getJson(bean), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Mirrors blockOrShield: success notifies the view and posts
                            // MessageUpdateItemEvent, and failure goes to unBlockFail.
                            mView.unBlockSuccess();
                            EventBus.getDefault().post(new MessageUpdateItemEvent());
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.unBlockFail(message);
                        }
                    });
                }
            }
        });
    }

    /**
     * UserInfoSetPresenter
     * updateChatSet
     */
    @Override
    public void updateChatSet(String url, int userId, int targetId, int flagTop, int flagDelete, int notDisturb, int id, int chatAction) {
        // userId, the three flags and chatAction are always sent. Which id field is filled depends
        // on chatAction: 1 or 3 set targetId, 2 sets groupId from id, and 4 sets guildId from id.
        // For example, chatAction 2 with id 55 sends groupId 55 and no targetId. Any other
        // chatAction value sends no id field.
        UpdateChatSetWriteBean bean = new UpdateChatSetWriteBean();
        bean.setUserId(userId);
        bean.setFlagTop(flagTop);
        bean.setFlagDelete(flagDelete);
        bean.setNotDisturb(notDisturb);
        bean.setChatAction(chatAction);
        if (chatAction == 1 || chatAction == 3) {
            bean.setTargetId(targetId);
        } else if (chatAction == 2) {
            bean.setGroupId(id);
        } else if (chatAction == 4) {
            bean.setGuildId(id);
        }

        HttpUtil.doPost("https://api.voiceapp.example/chatApi/notice/updateNoticeSetting", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The view confirms the change first. MessageUpdateItemEvent then lets
                            // list subscribers pick up the new pin, delete or do-not-disturb
                            // flags.
                            mView.updateChatSetSuccess();
                            EventBus.getDefault().post(new MessageUpdateItemEvent());
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.updateChatSetFail(message);
                        }
                    });
                }
            }
        });
    }

    /**
     * UserInfoSetPresenter
     * getPersonString
     */
    public void getPersonString(int toId) {
        // Uses the same profile request as the profile screen. toId is added as a number, and the
        // viewer id comes from UserCache rather than from preferences.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("toUserId", toId);
        HttpUtil.doPost("https://api.voiceapp.example/userApi/user/getStrangerDetail", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The parsed response's data goes to successPersionStrang; parsing
                            // happens on the UI thread inside run.
                            StrangerResponse bean = JsonUtil.getBean(result, StrangerResponse.class);
                            mView.successPersionStrang(bean.getData());
                        }
                    });
                }
            }

            @Override
            public void onFailure(final int code, final String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Error code 1024 gives the view an empty StrangerBean, so it still
                            // renders. Every other code only shows a toast and the view gets
                            // nothing.
                            if (code == 1024) {
                                mView.successPersionStrang(new StrangerBean());
                            } else {
                                ToastUtil.show(message);
                            }
                        }
                    });
                }
            }
        });
    }
}
