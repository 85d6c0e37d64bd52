/*
 * Holds a room owner's int id, nickname, avatar URL and sex code; only userId has a setter, so the
 * other fields can be filled only by reflection, as when a response is parsed.
 */
package com.ralrorex.hiyin.network.bean;

/** Owner of a room. */
public class RoomMaster {

    private int userId;
    private String nickName;
    private String thumbIconUrl;
    private int sex;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getThumbIconUrl() {
        return thumbIconUrl;
    }

    public int getSex() {
        return sex;
    }
}
