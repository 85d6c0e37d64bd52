/*
 * Holds one public room-chat row: who sent it (ids, alias, avatar, sex, role, vip and level
 * values), what was sent (message, title, messageType, messageId) and nested objects for rows that
 * carry more than text, such as a picture, emoji, gift or entry. Values go in through setters and
 * come back through getters with no checks, so nothing here ties messageType to the nested object
 * that is filled. No serialVersionUID is declared, so Java serialization derives one from the
 * class shape, and adding or removing a field makes rows written earlier unreadable.
 */
package com.ralrorex.hiyin.network.socket;

import com.google.protobuf.ByteString;
import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.ralrorex.hiyin.network.bean.EmojiInfoBean;

import java.io.Serializable;

/**
 * One line of the room's public chat. messageType: 0 text (a welcome answer when welcomeUserId is
 * set), 1 emoji, 4 manager set, 5 enter, 6 gift, 80 notice, 81 activity, 82 wheel, 83 bottle,
 * 84 owner's welcome (masterWelcomeBean), 85 system, 97 game, 101 welcome to a new user.
 */
public class SocketRoomChatBean implements Serializable {
    private String roomId;
    /**
     * Sender's id is a String, while welcomeUserId below is an int, so matching a sender against a
     * welcome target needs a conversion.
     */
    private String userId;
    private String alias;
    private String thumbIconURL;
    private int sex;
    private String message;
    private String title;
    /**
     * The setter accepts any int; 0, the default, reads as plain text under the codes on the
     * class.
     */
    private int messageType;
    /**
     * Id of this row itself; messageIdSend holds the id of a different message, the welcome reply,
     * and the two must not be mixed up.
     */
    private String messageId;
    /**
     * Id of the welcome reply sent from this row, so the row can be reset if that send fails.
     */
    private String messageIdSend;
    private int role;
    private int vip;
    private int level;
    private int novice;
    private String nameplate;
    private int pretty;
    /**
     * wealthLevel, charmLevel and plutocratLevel are three separate ints with no bounds checked
     * here.
     */
    private int wealthLevel;
    private int charmLevel;
    private int plutocratLevel;
    /**
     * 0, the int default, means no welcome target, which keeps a type-0 row ordinary text rather
     * than a welcome answer.
     */
    private int welcomeUserId;
    private String welcomeNickname;
    /**
     * 1 once the welcome of welcomeUserId was answered.
     */
    private int hasWelcome;
    /**
     * Filled for picture rows; its imageFile bytes do not survive serialization, so only the URLs
     * and size remain after a round trip.
     */
    private ImageInfo imageInfo;
    private EmojiInfoBean emojiInfo;
    /**
     * Same PresentAnimationInfo type that PresentAnimationManager queues, so a gift row's info can
     * be passed to that queue without conversion.
     */
    private PresentAnimationInfo giftInfo;
    private SocketRoomMasterWelcomeBean masterWelcomeBean;
    private SocketRoomEnterBean socketRoomEnterBean;
    private SocketRoomBottle socketRoomBottle;
    private SocketRoomWheel socketRoomWheel;
    private SocketRoomManagerSet socketRoomManagerSet;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getThumbIconURL() {
        return thumbIconURL;
    }

    public void setThumbIconURL(String thumbIconURL) {
        this.thumbIconURL = thumbIconURL;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Null until a welcome reply has been sent from this row.
     */
    public String getMessageIdSend() {
        return messageIdSend;
    }

    public void setMessageIdSend(String messageIdSend) {
        this.messageIdSend = messageIdSend;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNovice(int novice) {
        this.novice = novice;
    }

    public String getNameplate() {
        return nameplate;
    }

    public void setNameplate(String nameplate) {
        this.nameplate = nameplate;
    }

    public void setPretty(int pretty) {
        this.pretty = pretty;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public int getPlutocratLevel() {
        return plutocratLevel;
    }

    public void setPlutocratLevel(int plutocratLevel) {
        this.plutocratLevel = plutocratLevel;
    }

    public int getWelcomeUserId() {
        return welcomeUserId;
    }

    /**
     * Stored as an int, so ids outside the int range cannot be held here, unlike the String
     * userId.
     */
    public void setWelcomeUserId(int welcomeUserId) {
        this.welcomeUserId = welcomeUserId;
    }

    public String getWelcomeNickname() {
        return welcomeNickname;
    }

    public void setWelcomeNickname(String welcomeNickname) {
        this.welcomeNickname = welcomeNickname;
    }

    /**
     * Returns 0, the default, for any row whose welcome has not been answered or that is not a
     * welcome at all.
     */
    public int getHasWelcome() {
        return hasWelcome;
    }

    public void setHasWelcome(int hasWelcome) {
        this.hasWelcome = hasWelcome;
    }

    /**
     * Null unless setImageInfo was called, so non-picture rows normally return null here.
     */
    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public EmojiInfoBean getEmojiInfo() {
        return emojiInfo;
    }

    public void setEmojiInfo(EmojiInfoBean emojiInfo) {
        this.emojiInfo = emojiInfo;
    }

    public PresentAnimationInfo getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(PresentAnimationInfo giftInfo) {
        this.giftInfo = giftInfo;
    }

    public SocketRoomMasterWelcomeBean getMasterWelcomeBean() {
        return masterWelcomeBean;
    }

    public void setMasterWelcomeBean(SocketRoomMasterWelcomeBean masterWelcomeBean) {
        this.masterWelcomeBean = masterWelcomeBean;
    }

    public SocketRoomEnterBean getSocketRoomEnterBean() {
        return socketRoomEnterBean;
    }

    public void setSocketRoomEnterBean(SocketRoomEnterBean socketRoomEnterBean) {
        this.socketRoomEnterBean = socketRoomEnterBean;
    }

    public SocketRoomBottle getSocketRoomBottle() {
        return socketRoomBottle;
    }

    public void setSocketRoomBottle(SocketRoomBottle socketRoomBottle) {
        this.socketRoomBottle = socketRoomBottle;
    }

    public SocketRoomWheel getSocketRoomWheel() {
        return socketRoomWheel;
    }

    public void setSocketRoomManagerSet(SocketRoomManagerSet socketRoomManagerSet) {
        this.socketRoomManagerSet = socketRoomManagerSet;
    }

    /**
     * The picture of a picture message. imageFile is transient: the picture is shown from its URLs,
     * and the chat history is kept as JSON, which the raw bytes must stay out of.
     */
    public static class ImageInfo implements Serializable {
        /**
         * Picture size as given by the sender; both default to 0 when absent, so any aspect ratio
         * computed from them needs a zero check.
         */
        private int width;
        private int height;
        /**
         * Being transient, it is null in any copy rebuilt by Java deserialization, even if it was
         * set before writing.
         */
        private transient ByteString imageFile;
        private String imageExt;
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

        public void setImageFile(ByteString imageFile) {
            this.imageFile = imageFile;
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
}
