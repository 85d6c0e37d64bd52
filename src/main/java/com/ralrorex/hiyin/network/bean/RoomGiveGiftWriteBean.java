/*
 * Request for giving a gift: sender, room, and the gift's id, name, URL and count. It also carries
 * the receivers, the stock it comes from, the sending context and a combo flag. The sender and the
 * gift's id, name, URL and count can be read back, and the rest are setters only.
 */
package com.ralrorex.hiyin.network.bean;

import java.util.List;

public class RoomGiveGiftWriteBean {

    private String userId;
    private String roomId;
    private int giftId;
    private String giftName;
    private String giftUrl;
    /**
     * giftNum is a String, so a count travels as text, e.g. "10", and must be parsed before any
     * arithmetic.
     */
    private String giftNum;
    /**
     * setReceiveUserIds stores the caller's list itself, so adding to that list later changes the
     * receivers this request carries.
     */
    private List<Integer> receiveUserIds;
    /** 1 gifts from the backpack, 2 from the store. */
    private int knapsackType;
    /** 1 a room, 2 a private chat. */
    private int sendSource;
    /** Groups the sends of one combo: userId_to_giftId_time. */
    private String continuousFlag;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public void setReceiveUserIds(List<Integer> receiveUserIds) {
        this.receiveUserIds = receiveUserIds;
    }

    public void setKnapsackType(int knapsackType) {
        this.knapsackType = knapsackType;
    }

    public void setSendSource(int sendSource) {
        this.sendSource = sendSource;
    }

    public void setContinuousFlag(String continuousFlag) {
        this.continuousFlag = continuousFlag;
    }
}
