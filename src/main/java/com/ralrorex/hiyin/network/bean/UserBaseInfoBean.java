/*
 * Holds a user's full profile as Serializable data: identity, avatar, balances, levels,
 * relationship and membership flags, interest tags and background images. Accessors only store and
 * return values, except getAlias, which falls back to the nickname when no alias is set. The class
 * and its nested BackgroundListBean both implement Serializable, so the background list can travel
 * with the bean through Java serialization; any non-null HeartVoice or RegisterLabel values must
 * also be serializable for that to succeed. roomId is public and has no accessors, so it is read
 * and written directly.
 */
package com.ralrorex.hiyin.network.bean;

import com.ralrorex.hiyin.model.bean.active.RegisterLabel;
import com.ralrorex.hiyin.model.bean.user.HeartVoice;

import java.io.Serializable;
import java.util.List;

public class UserBaseInfoBean implements Serializable {

    /**
     * beansCoin:金币
     * charmLevel:魅力等级 0为用户 1-10为魅力等级
     * wealthLevel:财富等级
     * isMember:1成为会员
     * GuildMember:是否是有帮会
     * alias:当前用户默认别名属性 昵称
     * novice  0 不是新手 ， 1 新手
     * nameplate  铭牌图片
     * prettyId  用户靓号
     */

    private String area;
    private int iconFileId;
    private String signature;
    private int level;
    private String nickName;
    private int sex;
    private String birth;
    private int userId;
    private int worth;
    private String thumbIconUrl;
    private String expirationTime;
    private String iconUrl;
    private int vip;
    private int diamond;
    private int gold;
    /**
     * Capitalised field name; setTeenModel assigns it without this. because the lowercase
     * parameter teenModel does not shadow it.
     */
    private int TeenModel;
    private String iconFrame;
    private int role;
    private int experienceLine;
    private int experience;
    private HeartVoice heartVoice;
    private int beansCoin;
    private int charmLevel;
    private int wealthLevel;
    private int isMember;
    /**
     * GuildMember and isGuildMember are two separate ints with separate accessors; nothing here
     * keeps them in step.
     */
    private int GuildMember;
    /**
     * May stay null; getAlias then returns the nickname instead, while this field itself remains
     * null.
     */
    private String alias;
    private int novice;
    private String nameplate;
    /**
     * An int here but a String in StrangerBean, so values moved between the two beans need a
     * conversion.
     */
    private int prettyId;
    private String content;//个签
    private int isFriend;//是否是好友
    private String constellation;//星座
    private int age;
    private int isGuildMember;
    private List<RegisterLabel> hobbiesTags;
    private int iconUrlStatus;
    private int openSend;
    /**
     * Elements are this class's own BackgroundListBean, not StrangerBean.BackgroundListBean.
     */
    private List<BackgroundListBean> backgroundList;
    private int plutocratLevel;
    /**
     * 所在房间id
     */
    public int roomId;


    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getIconFileId() {
        return iconFileId;
    }

    public void setIconFileId(int iconFileId) {
        this.iconFileId = iconFileId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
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

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getWorth() {
        return worth;
    }

    public void setWorth(int worth) {
        this.worth = worth;
    }

    public String getThumbIconUrl() {
        return thumbIconUrl;
    }

    public void setThumbIconUrl(String thumbIconUrl) {
        this.thumbIconUrl = thumbIconUrl;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }


    /**
     * Static and Serializable so entries in backgroundList can be written along with the enclosing
     * bean. The field is named fileId but its accessors are named backgroundFileId, so
     * property-based tools see backgroundFileId and field-based tools see fileId.
     */
    public static class BackgroundListBean implements Serializable {

        private int fileId;
        private String backgroundUrl;
        private int fileStatus;

        public int getBackgroundFileId() {
            return fileId;
        }

        public void setBackgroundFileId(int fileId) {
            this.fileId = fileId;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public void setBackgroundUrl(String backgroundUrl) {
            this.backgroundUrl = backgroundUrl;
        }

        public int getFileStatus() {
            return fileStatus;
        }

        public void setFileStatus(int fileStatus) {
            this.fileStatus = fileStatus;
        }
    }

    public List<BackgroundListBean> getBackgroundList() {
        return backgroundList;
    }

    public void setBackgroundList(List<BackgroundListBean> backgroundList) {
        this.backgroundList = backgroundList;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getTeenModel() {
        return TeenModel;
    }

    public void setTeenModel(int teenModel) {
        TeenModel = teenModel;
    }

    public String getIconFrame() {
        return iconFrame;
    }

    public void setIconFrame(String iconFrame) {
        this.iconFrame = iconFrame;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getExperienceLine() {
        return experienceLine;
    }

    public void setExperienceLine(int experienceLine) {
        this.experienceLine = experienceLine;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public HeartVoice getHeartVoice() {
        return heartVoice;
    }

    public void setHeartVoice(HeartVoice heartVoice) {
        this.heartVoice = heartVoice;
    }

    public int getBeansCoin() {
        return beansCoin;
    }

    public void setBeansCoin(int beansCoin) {
        this.beansCoin = beansCoin;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public int getGuildMember() {
        return GuildMember;
    }

    public void setGuildMember(int guildMember) {
        GuildMember = guildMember;
    }

    /**
     * Falls back to getNickName() only when alias is null; an empty alias is returned as is.
     * Example: alias null with nickname "nick1" gives "nick1", alias "" gives "", and if both are
     * null the result is null.
     */
    public String getAlias() {
        return alias == null? getNickName() : alias;
    }

    /**
     * Passing null restores the nickname fallback in getAlias.
     */
    public void setAlias(String alias) {
        this.alias = alias;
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

    public int getPrettyId() {
        return prettyId;
    }

    public void setPrettyId(int prettyId) {
        this.prettyId = prettyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getIsGuildMember() {
        return isGuildMember;
    }

    public void setIsGuildMember(int isGuildMember) {
        this.isGuildMember = isGuildMember;
    }

    /**
     * Unlike StrangerBean, the accessor name here matches the field name hobbiesTags.
     */
    public List<RegisterLabel> getHobbiesTags() { return hobbiesTags; }

    public void setHobbiesTags(List<RegisterLabel> hobbiesTagList) { this.hobbiesTags = hobbiesTagList; }

    public int getIconUrlStatus() { return iconUrlStatus; }

    public void setIconUrlStatus(int iconUrlStatus) { this.iconUrlStatus = iconUrlStatus; }

    public int getOpenSend() {
        return openSend;
    }

    public void setOpenSend(int openSend) {
        this.openSend = openSend;
    }

    public int getPlutocratLevel() { return plutocratLevel; }

    public void setPlutocratLevel(int plutocratLevel) { this.plutocratLevel = plutocratLevel; }

}
