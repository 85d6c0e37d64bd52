/*
 * Holds the room settings (name, cover, background, notice, seat count, password and others) as a
 * plain object with getters and setters. Unlike the response beans, it does not extend
 * BaseHttpResponse and decodes nothing. The boxed Integer fields roomId, backgroundId and roomType
 * can stay null, while the int and boolean fields fall back to 0 or false when unset.
 */
package com.ralrorex.hiyin.network.bean;

public class RoomCreateWriteBean {
    /**
     * Public and boxed, so callers can read or write it directly and leave it null, unlike the
     * other fields, which go through accessors.
     */
    public Integer roomId;
    /**
     * Exposed as isHide/setHide rather than through accessors built from the field name.
     */
    private boolean isHide;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String userId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // 房间名称
    private String name;
    // 房间封面照片
    private String coverUrl;
    // 房间背景
    private String backgroundUrl;
    // 房间公告
    private String notice;
    // 麦位数
    private int seatType;
    private int isPush;
    // 房间密码
    private String password;
    /**
     * backgroundName and backgroundId sit beside backgroundUrl; each has its own accessor pair,
     * and none is derived from another.
     */
    private String backgroundName;
    private Integer                backgroundId;
    /**
     * noticeContent is a separate field from notice above, with its own accessors.
     */
    private String                 noticeContent;
    private Integer                roomType;
    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getSeatType() {
        return seatType;
    }

    public void setSeatType(int seatType) {
        this.seatType = seatType;
    }

    public int getIsPush() {
        return isPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getBackgroundName() {
        return backgroundName;
    }

    public void setBackgroundName(String backgroundName) {
        this.backgroundName = backgroundName;
    }

    public Integer getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(Integer backgroundId) {
        this.backgroundId = backgroundId;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public Integer getRoomType() {
        return roomType;
    }

    public void setRoomType(Integer roomType) {
        this.roomType = roomType;
    }
}
