/*
 * Carries another user's profile as plain data: identity, avatar and frame strings, relationship
 * flags, levels, display values, interest tags and background images. Each private field has a
 * getter and setter that only read or overwrite it, and nothing checks the codes listed in the
 * block comment. Unset numbers read as 0 and references as null.
 */
package com.ralrorex.hiyin.network.bean;

import com.ralrorex.hiyin.model.bean.active.RegisterLabel;
import com.ralrorex.hiyin.model.bean.user.HeartVoice;

import java.util.List;

public class StrangerBean {
    /**
     * iconUrlStatus：0、未提交（默认），1、已提交，2、待审核，3、审核中，4、审核失败
     * isAuthentication 是否实名认证（0：否，1：是）
     * plutocratLevel:大富豪等级
     * isPullBlack：1 为拉黑
     * vip ： 大于 0 为vip 默认 0，vipIconUrl 为 vip图标
     * charmLevel:魅力等级 0为用户 1-10为魅力等级
     * wealthLevel:财富等级
     * prettyId : 大厅展示 靓号
     * hobbiesTags:注册兴趣标签列表
     * isFollow：是否关注了该用户
     * followNum:关注数量
     * fansNum：粉丝数
     */

    private int userId;
    /**
     * iconFrame, iconUrl and thumbIconUrl are independent strings; nothing here keeps them
     * consistent, and any of them may be null.
     */
    private String iconFrame;
    private String iconUrl;
    private String thumbIconUrl;
    private String nickName;
    private int sex;
    private String area;//地区
    private int isDel;//移除
    private int isFriend;//是否好友
    private String remark;//备注
    private int vip;
    private String vipIconUrl;
    private int level;
    /**
     * charm is a long, unlike the int level fields, and sits beside the text charmValue fields;
     * the bean never derives one from the other, so each must be set separately to be read.
     */
    private long charm;
    private int isPullBlack;//是否拉黑人员
    private int role;// 1 主播,2 嘉宾,3 房主
    private String signature;//个性签名
    private PlayStatus playStatus;
    /**
     * Age is a String here but an int in UserBaseInfoBean, so copying between the two beans needs
     * a conversion that can fail on non-numeric text.
     */
    private String age;
    private String constellation;
    private HeartVoice heartVoice;
    /**
     * A String here but an int in UserBaseInfoBean, so moving a value between the beans needs a
     * conversion.
     */
    private String prettyId;
    private int isFollow;
    private int wealthLevel;//财富等级
    private int charmLevel;//魅力等级 0为用户 1-10为魅力等级
    /**
     * Spelled onLine with a capital L, whereas SquareMengBean uses online, so any name-based
     * mapping treats them as different keys.
     */
    private int onLine;//在线状态 1在线
    private int iconUrlStatus;//0、未提交（默认），1、已提交，2、待审核，3、审核中，4、审核失败
    private int isAuthentication;//是否实名认证（0：否，1：是）
    private int plutocratLevel;//大富豪等级
    private String exclusiveName;//专属ID的昵称
    private String nameplate;//用户拥有的专属铭牌

    private List<RegisterLabel> hobbiesTags; //用户兴趣标签列表
    private List<BackgroundListBean> backgroundList;
    /**
     * Each display value comes in three text forms, plain, EnUs and ZhCn, for both charm and
     * wealth; nothing here picks one by locale, so the reader decides which getter to call.
     */
    private String charmValue;
    private String charmValueEnUs;
    private String charmValueZhCn;
    private String wealthValue;
    private String wealthValueEnUs;
    private String wealthValueZhCn;
    private int followNum;
    private int fansNum;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getThumbIconUrl() {
        return thumbIconUrl;
    }

    public void setThumbIconUrl(String thumbIconUrl) {
        this.thumbIconUrl = thumbIconUrl;
    }

    public String getIconFrame() {
        return iconFrame;
    }

    public void setIconFrame(String iconFrame) {
        this.iconFrame = iconFrame;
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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getVipIconUrl() {
        return vipIconUrl;
    }

    public void setVipIconUrl(String vipIconUrl) {
        this.vipIconUrl = vipIconUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getCharm() {
        return charm;
    }

    public void setCharm(long charm) {
        this.charm = charm;
    }

    public int getIsPullBlack() {
        return isPullBlack;
    }

    public void setIsPullBlack(int isPullBlack) {
        this.isPullBlack = isPullBlack;
    }

    /**
     * Returns the stored list itself, so edits through it change this bean.
     */
    public List<BackgroundListBean> getBackgroundList() {
        return backgroundList;
    }

    public void setBackgroundList(List<BackgroundListBean> backgroundList) {
        this.backgroundList = backgroundList;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public PlayStatus getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(PlayStatus playStatus) {
        this.playStatus = playStatus;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public HeartVoice getHeartVoice() {
        return heartVoice;
    }

    public void setHeartVoice(HeartVoice heartVoice) {
        this.heartVoice = heartVoice;
    }

    public String getPrettyId() {
        return prettyId;
    }

    public void setPrettyId(String prettyId) {
        this.prettyId = prettyId;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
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

    public int getOnLine() {
        return onLine;
    }

    public void setOnLine(int onLine) {
        this.onLine = onLine;
    }

    /**
     * The accessor pair is named hobbiesTag while the field is hobbiesTags, so tools that bind by
     * bean property see hobbiesTag and tools that bind by field see hobbiesTags; renaming either
     * side changes what they pick up.
     */
    public List<RegisterLabel> getHobbiesTag() { return hobbiesTags; }

    public void setHobbiesTag(List<RegisterLabel> hobbiesTagList) { this.hobbiesTags = hobbiesTagList; }

    public int getIconUrlStatus() { return iconUrlStatus; }

    public void setIconUrlStatus(int iconUrlStatus) { this.iconUrlStatus = iconUrlStatus; }

    public int getIsAuthentication() { return isAuthentication; }

    public void setIsAuthentication(int isAuthentication) { this.isAuthentication = isAuthentication; }

    public int getPlutocratLevel() { return plutocratLevel; }

    public void setPlutocratLevel(int plutocratLevel) { this.plutocratLevel = plutocratLevel; }

    public String getExclusiveName() { return exclusiveName; }

    public void setExclusiveName(String exclusiveName) { this.exclusiveName = exclusiveName; }

    public String getNameplate() { return nameplate; }

    public void setNameplate(String nameplate) { this.nameplate = nameplate; }

    public String getCharmValue() {
        return charmValue;
    }

    public void setCharmValue(String charmValue) {
        this.charmValue = charmValue;
    }

    public String getCharmValueEnUs() {
        return charmValueEnUs;
    }

    public void setCharmValueEnUs(String charmValueEnUs) {
        this.charmValueEnUs = charmValueEnUs;
    }

    public String getCharmValueZhCn() {
        return charmValueZhCn;
    }

    public void setCharmValueZhCn(String charmValueZhCn) {
        this.charmValueZhCn = charmValueZhCn;
    }

    public String getWealthValue() {
        return wealthValue;
    }

    public void setWealthValue(String wealthValue) {
        this.wealthValue = wealthValue;
    }

    public String getWealthValueEnUs() {
        return wealthValueEnUs;
    }

    public void setWealthValueEnUs(String wealthValueEnUs) {
        this.wealthValueEnUs = wealthValueEnUs;
    }

    public String getWealthValueZhCn() {
        return wealthValueZhCn;
    }

    public void setWealthValueZhCn(String wealthValueZhCn) {
        this.wealthValueZhCn = wealthValueZhCn;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    /**
     * Static nested background entry with a URL and a file id; it is a different class from
     * UserBaseInfoBean.BackgroundListBean, which types the id as int and adds a status, so lists
     * of the two cannot be assigned to each other.
     */
    public static class BackgroundListBean {

        private String backgroundUrl;
        /**
         * Declared as Object, so a caller must check the runtime type, for example with instanceof
         * Number or instanceof String, before using it as an id.
         */
        private Object backgroundFileId;

        public Object getBackgroundFileId() {
            return backgroundFileId;
        }

        public void setBackgroundFileId(Object backgroundFileId) {
            this.backgroundFileId = backgroundFileId;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public void setBackgroundUrl(String backgroundUrl) {
            this.backgroundUrl = backgroundUrl;
        }
    }
}
