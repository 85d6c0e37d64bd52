/*
 * Describes a user entering a room as a plain bean: room and user IDs as strings, profile text,
 * several int level and membership values, an entry effect string and an optional
 * FloatRoomEnterBean style. Unlike most neighbouring socket beans, it does not implement
 * Serializable. It therefore cannot go through Java serialization or any API that requires a
 * Serializable value. All ints read 0 and all references read null until their setters run.
 */
package com.ralrorex.hiyin.network.socket;

public class SocketRoomEnterBean {
    /**
     * IDs are Strings here, whereas SocketPkInfo, SocketRoomBottle and SocketPersionPkInfo carry
     * roomId as a long, so values moving between them need parsing.
     */
    private String roomId;
    private String userId;
    private String alias;
    private String thumbIconURL;
    private int sex;
    private int isMember;
    private int vip;
    private int onlineNum;
    private int role;
    /**
     * enterEffects and nameplate are passed through as raw strings, without parsing.
     */
    private String enterEffects;
    private int novice;
    private String nameplate;
    /**
     * level, charmLevel, wealthLevel and plutocratLevel are separate ints, and none is derived
     * from another here.
     */
    private int level;
    //pretty美靓word财富
    private int prettyId;
    private int charmLevel;
    private int wealthLevel;
    /**
     * An int named guildMember here, while SocketChatEnterBean names a similar value
     * isGuildMember.
     */
    private int guildMember;
    //是否大R 1：大R
    private int isRegain;
    private int plutocratLevel;
    private String exclusiveName;
    //展示
    private FloatRoomEnterBean floatStyle;

    public String getRoomId() {
        return roomId;
    }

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

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getEnterEffects() {
        return enterEffects;
    }

    public void setEnterEffects(String enterEffects) {
        this.enterEffects = enterEffects;
    }

    public int getNovice() {
        return novice;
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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public FloatRoomEnterBean getFloatStyle() {
        return floatStyle;
    }

    /**
     * Stores the style by reference; null means no floating style was set.
     */
    public void setFloatStyle(FloatRoomEnterBean floatStyle) {
        this.floatStyle = floatStyle;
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

    public int getPrettyId() {
        return prettyId;
    }

    public void setPrettyId(int prettyId) {
        this.prettyId = prettyId;
    }

    public int getGuildMember() {
        return guildMember;
    }

    public void setGuildMember(int guildMember) {
        this.guildMember = guildMember;
    }

    public String getExclusiveName() {
        return exclusiveName;
    }

    public void setExclusiveName(String exclusiveName) {
        this.exclusiveName = exclusiveName;
    }

    public int getIsRegain() {
        return isRegain;
    }

    public void setIsRegain(int isRegain) {
        this.isRegain = isRegain;
    }

    public int getPlutocratLevel() {
        return plutocratLevel;
    }

    public void setPlutocratLevel(int plutocratLevel) {
        this.plutocratLevel = plutocratLevel;
    }
}
