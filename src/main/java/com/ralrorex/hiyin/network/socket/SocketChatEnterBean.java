/*
 * Holds the reply received when joining a group chat over the socket: a result code, identifiers,
 * group texts, several int status flags and the member list. Values are only stored and returned;
 * nothing here validates or converts them. Int fields read 0 and object fields read null until a
 * setter runs. The userInfo list holds this file's own nested ESUserInfoBean entries.
 */
package com.ralrorex.hiyin.network.socket;

import java.io.Serializable;
import java.util.List;

/**
 * 文件描述：WebSocket进群响应参数（群聊）
 */
public class SocketChatEnterBean implements Serializable {
    //进入群聊结果返回
    private int result;
    private int sort;
    private String targetId;
    private String groupId;
    /**
     * isFriend, isMute, isBlacklist and isGuildMember are ints, not booleans, so callers compare
     * them against specific codes rather than test them for truth.
     */
    private int isFriend;
    private String bulletin;
    private String system;
    private String about;
    private int isMute;
    private int isBlacklist;
    private int isGuildMember;
    /**
     * A free string. SocketRoomEnterBean carries a field of the same name for room entry.
     */
    private String exclusiveName;
    /**
     * Stored and returned by reference. A null list means the member list was never set, which
     * callers must handle apart from an empty list.
     */
    private List<ESUserInfoBean> userInfo;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIsBlacklist() {
        return isBlacklist;
    }

    public void setIsBlacklist(int isBlacklist) {
        this.isBlacklist = isBlacklist;
    }

    public List<ESUserInfoBean> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(List<ESUserInfoBean> userInfo) {
        this.userInfo = userInfo;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public String getBulletin() {
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public int getIsMute() {
        return isMute;
    }

    public void setIsMute(int isMute) {
        this.isMute = isMute;
    }

    public int getIsGuildMember() {
        return isGuildMember;
    }

    public void setIsGuildMember(int isGuildMember) {
        this.isGuildMember = isGuildMember;
    }

    public String getExclusiveName() {
        return exclusiveName;
    }

    public void setExclusiveName(String exclusiveName) {
        this.exclusiveName = exclusiveName;
    }

    /**
     * Shares its simple name with SocketChatReceiverBean.ESUserInfoBean but differs from it. Here
     * userId is a String, role is present and the fields are private behind accessors; that class
     * keeps a long userId in public fields. Import the right one through its outer class.
     */
    public static class ESUserInfoBean implements Serializable {
        private int role;
        private String userId;
        private String alias;
        private String iconURL;
        private String iconFrame;
        private String chatFrame;
        private String chatFrameAttribute;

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

        public String getIconURL() {
            return iconURL;
        }

        public void setIconURL(String iconURL) {
            this.iconURL = iconURL;
        }

        public String getIconFrame() {
            return iconFrame;
        }

        public void setIconFrame(String iconFrame) {
            this.iconFrame = iconFrame;
        }

        public String getChatFrame() {
            return chatFrame;
        }

        public void setChatFrame(String chatFrame) {
            this.chatFrame = chatFrame;
        }

        public String getChatFrameAttribute() {
            return chatFrameAttribute;
        }

        public void setChatFrameAttribute(String chatFrameAttribute) {
            this.chatFrameAttribute = chatFrameAttribute;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }
    }

}
