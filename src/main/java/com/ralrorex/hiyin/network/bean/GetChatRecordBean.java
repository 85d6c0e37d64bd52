/*
 * Models the response of a chat-history request. The inherited code and msg fields are exposed
 * through overrides, and getData turns the inherited payload string into a DataBean page. That
 * page holds paging counters and a list of ListBean records, and each record may carry nested
 * detail objects such as owner, image, voice and invite. Parsing happens lazily inside getData
 * rather than at construction, and the parsed result is cached in dataBean, the same field setData
 * writes. Two nested getters handle duplicate URL keys by preferring one spelling and falling back
 * to the other.
 */
package com.ralrorex.hiyin.network.bean;

import android.text.TextUtils;

import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class GetChatRecordBean extends BaseHttpResponse {

    /**
     * Cache shared by getData and setData. getData only reads it when it cannot parse, so a value
     * stored through setData is replaced on the next getData call whenever signature is nonzero
     * and data is non-empty.
     */
    private DataBean dataBean;

    /**
     * These four overrides read and write the inherited code and msg fields without any
     * transformation.
     */
    @Override
    public int getCode() {
        return code;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Parses again on every call rather than once. With a nonzero signature and non-empty data,
     * the text is decrypted when needed, turned into a new DataBean, stored and returned.
     * Otherwise the cached dataBean is returned, which stays null until setData or a successful
     * parse fills it.
     */
    public DataBean getData() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decryptData;
            // A payload that already starts with { or [ is taken as plain JSON and passed through.
            // Anything else goes to AESEncoder.decrypt together with signature. For example, data
            // {"total":2} skips decryption, while data that begins with any other character is
            // decrypted first.
            if (data.startsWith("{") || data.startsWith("["))
                decryptData = data;
            else
                decryptData = AESEncoder.decrypt(signature, data);
            // The result of JsonUtil.getBean replaces the cache unconditionally, so the cache
            // always reflects the most recent parse rather than an earlier one.
            dataBean = JsonUtil.getBean(decryptData, DataBean.class);
            return dataBean;
        } else {
            return dataBean;
        }
    }

    public void setData(DataBean dataBean) {
        this.dataBean = dataBean;
    }

    /**
     * One page of records. The four int counters are carried as given, and nothing here checks
     * them against each other or against the size of the list.
     */
    public static class DataBean {

        private int total;
        private int pages;
        private int pageSize;
        private int pageNum;
        /**
         * Java leaves this null until setList or the parser assigns it, so callers iterating it
         * need a null check.
         */
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One chat record. Its scalar fields are plain stored values with no range checks. The
         * object fields hold optional per-record detail, and each stays null unless the parser or
         * its setter assigns it.
         */
        public static class ListBean {

            private int recordId;
            private int messageType;
            private String createTime;
            private String messageId;
            private String message;
            private int isAction;
            private int groupId;
            private int vip;
            private int userId;
            private int messageSort;
            private String tipsMessage;
            /**
             * Nested detail objects. This class never chooses among them, so which ones are
             * present is decided entirely by the payload.
             */
            private MessageOwner messageOwner;
            private ImageInfoBean imageInfo;
            private ActivityInfo activityInfo;
            private EmojiInfoBean emojiInfo;
            private VoiceInfoBean voiceInfo;
            /**
             * Reuses the gift type from RoomGiftListBean instead of a local class, so the gift
             * shape is shared with that type.
             */
            private RoomGiftListBean.DataBean giftInfo;
            private ChatSingleOrderInfo chatSingleOrderInfo;
            private InviteInfoBean inviteInfo;
            private VoiceInvite voiceInvite;

            public InviteInfoBean getInviteInfo() {
                return inviteInfo;
            }

            public void setInviteInfo(InviteInfoBean inviteInfo) {
                this.inviteInfo = inviteInfo;
            }

            public ImageInfoBean getImageInfo() {
                return imageInfo;
            }

            public void setImageInfo(ImageInfoBean imageInfo) {
                this.imageInfo = imageInfo;
            }

            public VoiceInfoBean getVoiceInfo() {
                return voiceInfo;
            }

            public void setVoiceInfo(VoiceInfoBean voiceInfo) {
                this.voiceInfo = voiceInfo;
            }

            public int getRecordId() {
                return recordId;
            }

            public void setRecordId(int recordId) {
                this.recordId = recordId;
            }

            public int getMessageType() {
                return messageType;
            }

            public void setMessageType(int messageType) {
                this.messageType = messageType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getMessageId() {
                return messageId;
            }

            public void setMessageId(String messageId) {
                this.messageId = messageId;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public int getIsAction() {
                return isAction;
            }

            public void setIsAction(int isAction) {
                this.isAction = isAction;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public MessageOwner getMessageOwner() {
                return messageOwner;
            }

            public void setMessageOwner(MessageOwner messageOwner) {
                this.messageOwner = messageOwner;
            }

            public EmojiInfoBean getEmojiInfo() {
                return emojiInfo;
            }

            public void setEmojiInfo(EmojiInfoBean emojiInfo) {
                this.emojiInfo = emojiInfo;
            }

            public VoiceInvite getVoiceInvite() {
                return voiceInvite;
            }

            public void setVoiceInvite(VoiceInvite voiceInvite) {
                this.voiceInvite = voiceInvite;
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

            public int getGroupId() {
                return groupId;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public RoomGiftListBean.DataBean getGiftInfo() {
                return giftInfo;
            }

            public void setGiftInfo(RoomGiftListBean.DataBean giftInfo) {
                this.giftInfo = giftInfo;
            }

            public int getMessageSort() {
                return messageSort;
            }

            public void setMessageSort(int messageSort) {
                this.messageSort = messageSort;
            }

            public int getVip() {
                return vip;
            }

            public void setVip(int vip) {
                this.vip = vip;
            }

            /**
             * Public fields with no accessors, read and written directly. The vip here is separate
             * from the record's own vip field.
             */
            public static class MessageOwner {

                public int userId;
                public String iconURL;
                public String unZipPath;
                public String chatFrame;
                public String chatFrameAttribute;
                public String iconFrame;
                public String alias;
                public int vip;

            }

            /**
             * Invite details. inviteId is a long while roomId and the other numbers are int, so
             * their ranges differ if values are copied between them.
             */
            public static class InviteInfoBean {


                private long inviteId;
                private String inviteTitle;
                private String inviteImageURL;
                private int inviteStatus;
                private int acceptStatus;
                private int sort;
                private int roomId;
                private int gameCode;




                public String getInviteImageURL() {
                    return inviteImageURL;
                }

                public void setInviteImageURL(String inviteImageURL) {
                    this.inviteImageURL = inviteImageURL;
                }

                public long getInviteId() {
                    return inviteId;
                }

                public void setInviteId(long inviteId) {
                    this.inviteId = inviteId;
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


                public String getInviteTitle() {
                    return inviteTitle;
                }

                public void setInviteTitle(String inviteTitle) {
                    this.inviteTitle = inviteTitle;
                }


                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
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
             * Image details that may arrive under either imageURL or imageUrl; getImageUrl merges
             * the two.
             */
            public static class ImageInfoBean {

                private int width;
                private int height;
                private String imageURL;
                private String imageUrl;
                private String litimg;

                public String getLitimg() {
                    return litimg;
                }

                public void setLitimg(String litimg) {
                    this.litimg = litimg;
                }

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

                public String getImageURL() {
                    return imageURL;
                }

                public void setImageURL(String imageURL) {
                    this.imageURL = imageURL;
                }

                /**
                 * Prefers imageUrl and falls back to imageURL when imageUrl is null or empty. For
                 * example, imageUrl "" with imageURL "a.png" gives "a.png", while imageUrl "b.png"
                 * gives "b.png" whatever imageURL holds. getImageURL returns only its own field.
                 */
                public String getImageUrl() {
                    return TextUtils.isEmpty(imageUrl) ? getImageURL() : imageUrl;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }
            }

            /**
             * Voice details with two URL fields. Only voiceUrl is written by a setter here, and
             * voiceURL serves as the fallback read by getVoiceURL.
             */
            public static class VoiceInfoBean {

                private String voiceURL;
                private String voiceUrl;
                private int duration;

                public int getDuration() {
                    return duration;
                }

                public void setDuration(int duration) {
                    this.duration = duration;
                }

                /**
                 * Returns voiceUrl unless it is null or empty, in which case voiceURL is returned.
                 * For example, after setVoiceURL("v.aac") the getter yields "v.aac", and after
                 * setVoiceURL("") it yields whatever voiceURL holds.
                 */
                public String getVoiceURL() {
                    return TextUtils.isEmpty(voiceUrl) ? voiceURL : voiceUrl;
                }

                /**
                 * Writes voiceUrl, not voiceURL, so the value set here takes priority in
                 * getVoiceURL as long as it is non-empty.
                 */
                public void setVoiceURL(String voiceURL) {
                    this.voiceUrl = voiceURL;
                }
            }
        }
    }
}
