/*
 * Holds process-wide state for the one chat that is open: its type, its target id and whether a
 * screen has joined it. It also installs a socket listener that checks each incoming chat event
 * against that state. Messages for the open chat become the ListBean type that addNewMessage takes
 * and reach the registered callback through a main-thread Handler. Messages for any other chat
 * only raise needUpdateMessage. A chat screen sets mChatType, mTargetUserId and isInChat and
 * registers its callback before events matter, then calls leavelChat when it closes.
 */
package com.ralrorex.hiyin.module.message;

import android.os.Handler;
import android.os.Looper;

import com.ralrorex.hiyin.model.bean.message.MessageResult;
import com.ralrorex.hiyin.network.bean.GetChatRecordBean;
import com.ralrorex.hiyin.network.socket.SocketChatEnterBean;
import com.ralrorex.hiyin.network.socket.SocketChatReceiverBean;
import com.ralrorex.hiyin.socketmanager.WebSocketRoomAndChatClient;
import com.ralrorex.hiyin.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;
import com.module.tools.util.ToastUtil;

/**
 * The chat that is open (private, guild group or hot chat hall): takes the socket's chat events
 * and hands those of this chat to the open screen on the main thread.
 */
public class ChatManager {

    /**
     * Created lazily; getInstance is synchronized so two threads cannot each build an instance.
     */
    private static ChatManager instance;

    /** True while a chat screen has joined a chat. */
    public boolean isInChat;
    /** 1 private, 2 guild group, 3 privacy chat, 4/5 group halls. */
    public int mChatType;
    /** The peer's user id, or the group id for group chats. */
    public String mTargetUserId;
    /** Set when a message arrived for another chat, so the conversation list needs a refresh. */
    public boolean needUpdateMessage;

    /**
     * Holds one callback; a new registration replaces the old. It is read only inside runnables on
     * the main thread.
     */
    private ChatMessageCallBack mCallBack;
    /**
     * Bound to the main looper, so every callback method runs on the UI thread whatever thread the
     * socket uses.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface ChatMessageCallBack {
        void chatEnter(SocketChatEnterBean bean);

        void finishChat();

        void reloadMessage();

        void addNewMessage(GetChatRecordBean.DataBean.ListBean bean);
    }

    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    public void setChatMessageCallBack(ChatMessageCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Types 2, 4 and 5 are matched by group id; types 1 and 3 are matched by the sender's user id.
     */
    private boolean isGroup() {
        return mChatType == 2 || mChatType == 4 || mChatType == 5;
    }

    /** Listens to the socket's chat channel for the open chat. */
    public void setOnRoomListener() {
        // The listener reads the fields when each event arrives, so a screen can change the target
        // later without reinstalling it.
        WsManagerRoomAndChat.getInstance().ws.setOnChatListener(new WebSocketRoomAndChatClient.onChatListener() {
            @Override
            public void chatMessageReceiver(final SocketChatReceiverBean msg) {
                // Read into a local once, so the null check and the equals call see the same value
                // even if leavelChat clears the field meanwhile.
                final String target = mTargetUserId;
                // Example: a group chat with target "88" accepts a message with groupId 88. A
                // private chat with target "1234" accepts only groupId 0 and userId "1234", so a
                // group message from that same user is not shown here.
                boolean mine = isInChat && target != null && (isGroup()
                        ? target.equals(String.valueOf(msg.getGroupId()))
                        : msg.getGroupId() == 0 && target.equals(msg.getUserId()));
                if (!mine) {
                    // No chat is open, or the message belongs to another chat: only the flag is
                    // set and the callback gets nothing.
                    needUpdateMessage = true;
                    return;
                }
                // Converted on the socket thread, so only the finished bean is handed to the main
                // thread.
                final GetChatRecordBean.DataBean.ListBean bean = toRecord(msg);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked inside the runnable because the callback may be cleared between
                        // the post and the run.
                        if (mCallBack != null) {
                            mCallBack.addNewMessage(bean);
                        }
                    }
                });
            }

            @Override
            public void chatEnter(final SocketChatEnterBean bean) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack == null) {
                            return;
                        }
                        // Any non-zero result counts as a failed enter and closes the chat screen;
                        // 0 passes the bean on.
                        if (bean.getResult() != 0) {
                            mCallBack.finishChat();
                        } else {
                            mCallBack.chatEnter(bean);
                        }
                    }
                });
            }

            @Override
            public void chatSendResult(final MessageResult result) {
                // Result 0 means success and stays silent; any other result shows the server's
                // error on the main thread.
                if (result.result != 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(result.error);
                        }
                    });
                }
            }
        });
    }

    /** Leaves the open chat on the socket. */
    public void leavelChat() {
        // The server is told only when a chat was joined with a target. The local state is reset
        // either way, so a second call sends nothing.
        if (isInChat && mTargetUserId != null) {
            ChatRoomManager.leavelChat(mChatType, mTargetUserId);
        }
        isInChat = false;
        mTargetUserId = null;
    }

    /**
     * Copies the socket message field by field into a new ListBean, the type the callback takes
     * for a new message.
     */
    private static GetChatRecordBean.DataBean.ListBean toRecord(SocketChatReceiverBean msg) {
        GetChatRecordBean.DataBean.ListBean bean = new GetChatRecordBean.DataBean.ListBean();
        bean.setRecordId((int) msg.getRecordId());
        bean.setMessageType(msg.getMessageType());
        bean.setMessageSort(msg.getMessageSort());
        bean.setMessageId(msg.getMessageId());
        bean.setMessage(msg.getMessage());
        bean.setIsAction(msg.getIsAction());
        bean.setCreateTime(msg.getCreateTime());
        bean.setTipsMessage(msg.getTipsMessage());
        bean.setGroupId((int) msg.getGroupId());
        // The sender id arrives as a string and is parsed into the record's int field.
        bean.setUserId(Integer.parseInt(msg.getUserId()));
        bean.setEmojiInfo(msg.getEmojiInfoBean());
        bean.setVoiceInvite(msg.getVoiceInvite());
        bean.setActivityInfo(msg.getActivityInfo());
        bean.setGiftInfo(msg.getGiftInfo());
        // The owner, image and voice parts are copied only when present; otherwise those fields
        // keep the new bean's defaults.
        SocketChatReceiverBean.ESUserInfoBean o = msg.getMesssageOwner();
        if (o != null) {
            GetChatRecordBean.DataBean.ListBean.MessageOwner owner = new GetChatRecordBean.DataBean.ListBean.MessageOwner();
            owner.userId = (int) o.userId;
            owner.alias = o.alias;
            owner.iconURL = o.iconURL;
            owner.iconFrame = o.iconFrame;
            owner.chatFrame = o.chatFrame;
            owner.chatFrameAttribute = o.chatFrameAttribute;
            owner.vip = o.vip;
            bean.setMessageOwner(owner);
            // vip is stored on both the owner and the record itself.
            bean.setVip(o.vip);
        }
        if (msg.getImageInfo() != null) {
            GetChatRecordBean.DataBean.ListBean.ImageInfoBean image = new GetChatRecordBean.DataBean.ListBean.ImageInfoBean();
            image.setImageURL(msg.getImageInfo().getImageURL());
            image.setLitimg(msg.getImageInfo().getLitimg());
            image.setWidth(msg.getImageInfo().getWidth());
            image.setHeight(msg.getImageInfo().getHeight());
            bean.setImageInfo(image);
        }
        if (msg.getVoiceInfo() != null) {
            GetChatRecordBean.DataBean.ListBean.VoiceInfoBean voice = new GetChatRecordBean.DataBean.ListBean.VoiceInfoBean();
            voice.setVoiceURL(msg.getVoiceInfo().getVoiceURL());
            voice.setDuration(msg.getVoiceInfo().getDuration());
            bean.setVoiceInfo(voice);
        }
        return bean;
    }
}
