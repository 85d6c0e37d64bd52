/*
 * Request body for following or unfollowing a user; VoiceSearchPresenter sets all three fields,
 * and the getters expose friendId and type.
 */
package com.ralrorex.hiyin.network.bean;

public class AddFriendWriteBean {

    private String userId;
    private String friendId;
    /** 1 follows, 0 cancels the follow. */
    private int type;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
