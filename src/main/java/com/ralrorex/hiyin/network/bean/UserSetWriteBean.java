/*
 * Request body for a user's settings: a record id, the user id, and int values for position,
 * friendRecommend, notReceiveNotice, chatNotice, roomNotice, systemNotice, sound and shock.
 */
package com.ralrorex.hiyin.network.bean;

public class UserSetWriteBean {

    private int id;
    private int userId;
    private int position;
    private int friendRecommend;
    private int notReceiveNotice;
    private int chatNotice;
    private int roomNotice;
    private int systemNotice;
    private int sound;
    private int shock;

    /**
     * All ten fields are primitive ints, so any field the caller leaves unset is sent as 0 rather
     * than omitted, and the server cannot tell it apart from a deliberate 0.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setFriendRecommend(int friendRecommend) {
        this.friendRecommend = friendRecommend;
    }

    public void setNotReceiveNotice(int notReceiveNotice) {
        this.notReceiveNotice = notReceiveNotice;
    }

    public void setChatNotice(int chatNotice) {
        this.chatNotice = chatNotice;
    }

    public void setRoomNotice(int roomNotice) {
        this.roomNotice = roomNotice;
    }

    public void setSystemNotice(int systemNotice) {
        this.systemNotice = systemNotice;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    public void setShock(int shock) {
        this.shock = shock;
    }
}
