/*
 * Full profile of a user inside a room: seat and mic state, levels, social counts, ban state, gift
 * wall and guard ranking. Most fields are public and also have getters and setters, so direct
 * access and accessors reach the same value. userId is a string here, while several other room
 * beans store it as an int, so code moving ids between them must convert.
 */
package com.ralrorex.hiyin.model.bean.room;

import com.ralrorex.hiyin.model.bean.user.GiftWallUser;
import com.ralrorex.hiyin.model.bean.user.RankInfoGuardUser;

public class RoomUserInfo {

    public String userId;
    public int role;
    public String thumbIconUrl;
    public int isOnSeat;
    public int isBanMic;

    public String nickName;
    public String signature;
    public String iconFrame;
    public String guildName;
    public int vip;
    public int charmLevel;
    public long charm;
    public int plutocratLevel;
    public int level;
    public int sex;
    public int fansNum;
    /**
     * Kept private, unlike the fields around it, so other code reaches it only through
     * getExclusiveName and setExclusiveName.
     */
    private String exclusiveName;   //专属ID
    public int diamond;
    public int age;
    public int prettyId; //1幸运美女  2绝世美女
    public int isAuthentication;
    public String remark;
    public int isFollow;
    public int openSend;
    public int wealthLevel;
    /**
     * Boxed, so it can hold null where the int flags cannot; callers unboxing it must check for
     * null first.
     */
    public Integer seatId;
    public int isInRoom;
    /**
     * Ban details arrive as a nested object rather than an int flag.
     */
    public IsBanned isBanned;
    public GiftWallUser userGiftWall;
    public RankInfoGuardUser roomUserGuard;




    /**
     * Returns the boxed value as is, null included.
     */
    public Integer getSeatId() {
        return seatId;
    }

    /**
     * Accepts null, which clears the seat id.
     */
    public void setSeatId(Integer seatId) {
        this.seatId = seatId;
    }

    public int getIsOnSeat() {
        return isOnSeat;
    }

    public void setIsOnSeat(int isOnSeat) {
        this.isOnSeat = isOnSeat;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getIsBanMic() {
        return isBanMic;
    }

    public void setIsBanMic(int isBanMic) {
        this.isBanMic = isBanMic;
    }

    public String getThumbIconUrl() {
        return thumbIconUrl;
    }

    public void setThumbIconUrl(String thumbIconUrl) {
        this.thumbIconUrl = thumbIconUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public IsBanned getIsBanned() {
        return isBanned;
    }

    public void setIsBanned(IsBanned isBanned) {
        this.isBanned = isBanned;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExclusiveName() {
        return exclusiveName;
    }

    public void setExclusiveName(String exclusiveName) {
        this.exclusiveName = exclusiveName;
    }
}
