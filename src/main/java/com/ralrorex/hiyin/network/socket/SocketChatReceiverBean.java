/*
 * Models one chat message received over the WebSocket: who sent it, when, its type, its IDs and
 * text, plus optional payloads for images, voice, video, game invites, emoji, voice invites,
 * activities, order info, tips and gifts. The outer bean only stores what is set. Nothing here
 * ties messageType to which payload is filled, so any payload getter may return null. Nested
 * Serializable classes describe the sender, the image, voice and video payloads, and invite
 * details.
 */
package com.ralrorex.hiyin.network.socket;

import com.ralrorex.hiyin.network.bean.ActivityInfo;
import com.ralrorex.hiyin.network.bean.ChatSingleOrderInfo;
import com.ralrorex.hiyin.network.bean.EmojiInfoBean;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.ralrorex.hiyin.network.bean.VoiceInvite;
import com.google.protobuf.ByteString;

import java.io.Serializable;

/**
 * 文件描述：WebSocket消息接受参数
 */
public class SocketChatReceiverBean implements Serializable {
    /**
     * sort here, messageSort below and ESInviteInfoBean.sort are separate ints, and this class
     * never copies one into another.
     */
    private int sort;
    /**
     * The field and its accessors spell messsageOwner with three s. Code that refers to it by
     * name, including reflective binding, must match that spelling.
     */
    private ESUserInfoBean messsageOwner;
    private ESImageInfoBean imageInfo;
    private ESVoiceInfoBean voiceInfo;
    /**
     * For Java serialization of a message, every payload object that is set, including the
     * imported bean types, must itself be Serializable. Otherwise writing fails with
     * NotSerializableException.
     */
    private ESVideoInfoBean videoInfo;
    private ESInviteInfoBean inviteInfo;
    /**
     * These fields carry an m prefix while their accessors are getEmojiInfoBean and
     * getVoiceInvite. Field-based binding therefore sees mEmojiInfoBean and mVoiceInvite, whereas
     * property-based binding sees emojiInfoBean and voiceInvite.
     */
    private EmojiInfoBean mEmojiInfoBean;
    private VoiceInvite mVoiceInvite;
    private int isAction;
    /**
     * Kept as a raw string, with no parsing or time zone handling here.
     */
    private String createTime;
    /**
     * Defaults to 0 when never set, which callers cannot tell apart from an explicit type 0.
     */
    private int messageType;
    private String messageId;
    private String message;
    /**
     * recordId and groupId are longs while userId is a String, and messsageOwner.userId is a long,
     * so comparing IDs across these fields needs conversion.
     */
    private long recordId;
    private long groupId;
    private String userId;
    private int messageSort;
    /**
     * activityInfo, chatSingleOrderInfo, tipsMessage and giftInfo are further optional payloads,
     * and each stays null until its setter is called.
     */
    private ActivityInfo activityInfo;
    /**
     * 断单消息
     */
    private ChatSingleOrderInfo chatSingleOrderInfo;
    private String tipsMessage;
    /**
     * Typed as the nested DataBean of RoomGiftListBean, so gift entries of that type can be stored
     * here as they are.
     */
    private RoomGiftListBean.DataBean giftInfo;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getMessageSort() {
        return messageSort;
    }

    public void setMessageSort(int messageSort) {
        this.messageSort = messageSort;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public ESImageInfoBean getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(ESImageInfoBean imageInfo) {
        this.imageInfo = imageInfo;
    }

    public ESVoiceInfoBean getVoiceInfo() {
        return voiceInfo;
    }

    public void setVoiceInfo(ESVoiceInfoBean voiceInfo) {
        this.voiceInfo = voiceInfo;
    }

    public ESVideoInfoBean getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(ESVideoInfoBean videoInfo) {
        this.videoInfo = videoInfo;
    }

    public ESInviteInfoBean getInviteInfo() {
        return inviteInfo;
    }

    public void setInviteInfo(ESInviteInfoBean inviteInfo) {
        this.inviteInfo = inviteInfo;
    }

    public int getIsAction() {
        return isAction;
    }

    public void setIsAction(int isAction) {
        this.isAction = isAction;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the stored owner object itself, so changes made through it alter this message.
     */
    public ESUserInfoBean getMesssageOwner() {
        return messsageOwner;
    }

    public void setMesssageOwner(ESUserInfoBean messsageOwner) {
        this.messsageOwner = messsageOwner;
    }

    public EmojiInfoBean getEmojiInfoBean() {
        return mEmojiInfoBean;
    }

    public void setEmojiInfoBean(EmojiInfoBean mEmojiInfoBean) {
        this.mEmojiInfoBean = mEmojiInfoBean;
    }

    public VoiceInvite getVoiceInvite() {
        return mVoiceInvite;
    }

    public void setVoiceInvite(VoiceInvite mVoiceInvite) {
        this.mVoiceInvite = mVoiceInvite;
    }

    public ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    public ChatSingleOrderInfo getChatSingleOrderInfo() {
        return chatSingleOrderInfo;
    }

    public void setChatSingleOrderInfo(ChatSingleOrderInfo chatSingleOrderInfo) {
        this.chatSingleOrderInfo = chatSingleOrderInfo;
    }

    public String getTipsMessage() {
        return tipsMessage;
    }

    public void setTipsMessage(String tipsMessage) {
        this.tipsMessage = tipsMessage;
    }

    public RoomGiftListBean.DataBean getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(RoomGiftListBean.DataBean giftInfo) {
        this.giftInfo = giftInfo;
    }

    /**
     * Invite details for a game invitation message. The status codes follow the inline notes, but
     * nothing here checks that values stay within them.
     */
    public static class ESInviteInfoBean implements Serializable {
        private long inviteId;
        private String gameLink;
        private String inviteImageURL;
        private String inviteTitle;
        private int inviteStatus;//1 正在邀请，2 邀请过期
        private int acceptStatus;//1 未接受， 2 接受
        /**
         * roomId is an int here, while the outer groupId is a long.
         */
        private int roomId;//房间号
        private int gameCode;// 游戏码
        /**
         * Set only through setSort. The outer bean never fills it from its own sort fields.
         */
        private int sort;// 当前消息序号

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public long getInviteId() {
            return inviteId;
        }

        public void setInviteId(long inviteId) {
            this.inviteId = inviteId;
        }

        public String getGameLink() {
            return gameLink;
        }

        public void setGameLink(String gameLink) {
            this.gameLink = gameLink;
        }

        public String getInviteImageURL() {
            return inviteImageURL;
        }

        public void setInviteImageURL(String inviteImageURL) {
            this.inviteImageURL = inviteImageURL;
        }

        public String getInviteTitle() {
            return inviteTitle;
        }

        public void setInviteTitle(String inviteTitle) {
            this.inviteTitle = inviteTitle;
        }

        public int getInviteStatus() {
            return inviteStatus;
        }

        public void setInviteStatus(int inviteStatus) {
            this.inviteStatus = inviteStatus;
        }

        public int getAcceptStatus() {
            return acceptStatus;
        }

        public void setAcceptStatus(int acceptStatus) {
            this.acceptStatus = acceptStatus;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public int getGameCode() {
            return gameCode;
        }

        public void setGameCode(int gameCode) {
            this.gameCode = gameCode;
        }
    }

    /**
     * Video payload that can carry raw bytes for both the video and its cover, each with an
     * extension string, alongside URL forms. Nothing here requires either form or keeps the two
     * consistent.
     */
    public static class ESVideoInfoBean implements Serializable {
        /**
         * ByteString is protobuf's immutable byte sequence, so the stored bytes cannot be changed
         * through this reference.
         */
        private ByteString videoFile;
        private ByteString coverFile;
        private String videoExt;
        private String coverExt;
        private int width;
        private int height;
        /**
         * width, height and duration default to 0 until set, and this class fixes no unit for
         * them.
         */
        private int duration;
        private String videoURL;
        private String coverURL;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public ByteString getVideoFile() {
            return videoFile;
        }

        public void setVideoFile(ByteString videoFile) {
            this.videoFile = videoFile;
        }

        public String getVideoExt() {
            return videoExt;
        }

        public void setVideoExt(String videoExt) {
            this.videoExt = videoExt;
        }

        public ByteString getCoverFile() {
            return coverFile;
        }

        public void setCoverFile(ByteString coverFile) {
            this.coverFile = coverFile;
        }

        public String getCoverExt() {
            return coverExt;
        }

        public void setCoverExt(String coverExt) {
            this.coverExt = coverExt;
        }

        public String getVideoURL() {
            return videoURL;
        }

        public void setVideoURL(String videoURL) {
            this.videoURL = videoURL;
        }

        public String getCoverURL() {
            return coverURL;
        }

        public void setCoverURL(String coverURL) {
            this.coverURL = coverURL;
        }
    }

    /**
     * Voice payload holding bytes with their extension, or a URL, plus a duration. All of them are
     * optional and unchecked.
     */
    public static class ESVoiceInfoBean implements Serializable {
        private ByteString voiceFile;
        private String voiceExt;
        private int duration;
        /**
         * voiceURL is independent of voiceFile, and both may be null at once.
         */
        private String voiceURL;

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public ByteString getVoiceFile() {
            return voiceFile;
        }

        public void setVoiceFile(ByteString voiceFile) {
            this.voiceFile = voiceFile;
        }

        public String getVoiceExt() {
            return voiceExt;
        }

        public void setVoiceExt(String voiceExt) {
            this.voiceExt = voiceExt;
        }

        public String getVoiceURL() {
            return voiceURL;
        }

        public void setVoiceURL(String voiceURL) {
            this.voiceURL = voiceURL;
        }
    }

    /**
     * Image payload that mirrors the video one without a cover: raw bytes and extension, size, a
     * URL and a litimg string.
     */
    public static class ESImageInfoBean implements Serializable {
        private ByteString imageFile;
        private String imageExt;
        private int width;
        private int height;
        /**
         * imageURL and litimg are separate strings, and setting one never fills the other.
         */
        private String imageURL;
        private String litimg;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public ByteString getImageFile() {
            return imageFile;
        }

        public void setImageFile(ByteString imageFile) {
            this.imageFile = imageFile;
        }

        public String getImageExt() {
            return imageExt;
        }

        public void setImageExt(String imageExt) {
            this.imageExt = imageExt;
        }

        public String getImageURL() {
            return imageURL;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        public String getLitimg() {
            return litimg;
        }

        public void setLitimg(String litimg) {
            this.litimg = litimg;
        }
    }

    /**
     * Sender details as public fields without accessors. userId is a long here, unlike the String
     * userId in SocketChatEnterBean.ESUserInfoBean, so the two classes cannot be swapped.
     */
    public static class ESUserInfoBean implements Serializable {
        public int vip;
        public String iconURL;
        public String chatFrame;
        public String chatFrameAttribute;
        public String iconFrame;
        public String alias;
        public long userId;
    }


}
