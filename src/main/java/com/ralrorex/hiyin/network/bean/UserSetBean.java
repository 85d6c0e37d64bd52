/*
 * Holds one user's settings record: two ids, a set of on/off switches stored as ints, a
 * modification time kept as text, and drawNotice. Getters and setters only store and return
 * values, so nothing checks that a switch is 0 or 1 or ties notReceiveNotice to the individual
 * notice switches.
 */
package com.ralrorex.hiyin.network.bean;

public class UserSetBean {

    /**
     * id and userId are separate ints; both read 0 until set.
     */
    private int id;
    private int userId;
    private int notReceiveNotice;//不收任何通知 1 开启、0 关闭
    private int chatNotice;//聊天信息 1 开启、0 关闭
    private int systemNotice;//系统推送 1 开启、0 关闭
    private int roomNotice;//房间通知 1 开启、0 关闭
    private int sound;//声音  1 开启、0 关闭
    private int shock;//震动  1 开启、0 关闭
    private int position;//是否显示地理位置  1 开启、0 关闭
    private int friendRecommend;//好友推荐 1 开启、0 关闭
    /**
     * Named teensModel, whereas UserBaseInfoBean uses TeenModel; the two are separate fields in
     * different classes.
     */
    private int teensModel;//青少模式 1 开启、0 关闭
    /**
     * Plain text; any date handling needs the reader to parse it.
     */
    private String modifiedTime;
    /**
     * No values are documented for this switch; like the others it reads as 0 when never set.
     */
    private int drawNotice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getNotReceiveNotice() {
        return notReceiveNotice;
    }

    public void setNotReceiveNotice(int notReceiveNotice) {
        this.notReceiveNotice = notReceiveNotice;
    }

    public int getChatNotice() {
        return chatNotice;
    }

    public void setChatNotice(int chatNotice) {
        this.chatNotice = chatNotice;
    }

    public int getSystemNotice() {
        return systemNotice;
    }

    public void setSystemNotice(int systemNotice) {
        this.systemNotice = systemNotice;
    }

    public int getRoomNotice() {
        return roomNotice;
    }

    public void setRoomNotice(int roomNotice) {
        this.roomNotice = roomNotice;
    }

    public int getSound() {
        return sound;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    public int getShock() {
        return shock;
    }

    public void setShock(int shock) {
        this.shock = shock;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getFriendRecommend() {
        return friendRecommend;
    }

    public void setFriendRecommend(int friendRecommend) {
        this.friendRecommend = friendRecommend;
    }

    public int getTeensModel() {
        return teensModel;
    }

    public void setTeensModel(int teensModel) {
        this.teensModel = teensModel;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public int getDrawNotice() {
        return drawNotice;
    }

    public void setDrawNotice(int drawNotice) {
        this.drawNotice = drawNotice;
    }
}
