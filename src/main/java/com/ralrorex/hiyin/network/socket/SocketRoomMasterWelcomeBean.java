/*
 * Holds a welcome message in a room together with the sender's profile details (levels, vip, role,
 * nameplate) and a welcome user id and nickname. Every field is private and reached through a
 * getter and setter pair. The constructor fills all fields but isWelcome, which starts at 0 until
 * setIsWelcome is called. Unlike the other socket message types here, this class does not
 * implement Serializable.
 */
package com.ralrorex.hiyin.network.socket;

public class SocketRoomMasterWelcomeBean {

    /**
     * roomId and userId are kept as Strings, whereas welcomeUserId and prettyId are ints, so
     * comparing a user id with welcomeUserId needs a conversion between the two forms.
     */
    private String roomId;
    private String userId;
    private String alias;
    private String thumbIconURL;
    private int sex;
    private String message;
    private String nameplate;
    private int role;
    private int isMember;
    private int vip;
    private int level;
    private int novice;
    private int wealthLevel;
    private int charmLevel;
    private int prettyId;
    /**
     * Stored as an int, so it only holds ids up to Integer.MAX_VALUE (2147483647); the long user
     * ids in the other socket types have a wider range.
     */
    private int welcomeUserId;
    private int plutocratLevel;
    private String welcomeNickName;
    /**
     * Not a constructor parameter, so it stays 0 after construction until setIsWelcome assigns it.
     */
    private int isWelcome;

    /**
     * Assigns every field except isWelcome, in field declaration order. Many neighbouring
     * parameters share the type int (sex, role, isMember, vip, level, novice, wealthLevel,
     * charmLevel and so on), so swapping two of them at a call site still compiles and silently
     * mixes up the values.
     */
    public SocketRoomMasterWelcomeBean(String roomId, String userId, String alias, String thumbIconURL, int sex, String message, String nameplate, int role, int isMember, int vip, int level, int novice, int wealthLevel, int charmLevel, int prettyId, int welcomeUserId, int plutocratLevel, String welcomeNickName) {
        this.roomId = roomId;
        this.userId = userId;
        this.alias = alias;
        this.thumbIconURL = thumbIconURL;
        this.sex = sex;
        this.message = message;
        this.nameplate = nameplate;
        this.role = role;
        this.isMember = isMember;
        this.vip = vip;
        this.level = level;
        this.novice = novice;
        this.wealthLevel = wealthLevel;
        this.charmLevel = charmLevel;
        this.prettyId = prettyId;
        this.welcomeUserId = welcomeUserId;
        this.plutocratLevel = plutocratLevel;
        this.welcomeNickName = welcomeNickName;
    }

    /**
     * The accessors only return or replace a field and do no checks, so null strings and any int
     * value pass through unchanged.
     */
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

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getNovice() {
        return novice;
    }

    public void setNovice(int novice) {
        this.novice = novice;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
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

    public int getPlutocratLevel() {
        return plutocratLevel;
    }

    public void setPlutocratLevel(int plutocratLevel) {
        this.plutocratLevel = plutocratLevel;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getWelcomeUserId() {
        return welcomeUserId;
    }

    public void setWelcomeUserId(int welcomeUserId) {
        this.welcomeUserId = welcomeUserId;
    }

    public String getNameplate() {
        return nameplate;
    }

    public void setNameplate(String nameplate) {
        this.nameplate = nameplate;
    }

    public String getWelcomeNickName() {
        return welcomeNickName;
    }

    public void setWelcomeNickName(String welcomeNickName) {
        this.welcomeNickName = welcomeNickName;
    }

    /**
     * Returns 0 unless setIsWelcome has been called, because the constructor leaves this field at
     * its default.
     */
    public int getIsWelcome() {
        return isWelcome;
    }

    public void setIsWelcome(int isWelcome) {
        this.isWelcome = isWelcome;
    }
}
