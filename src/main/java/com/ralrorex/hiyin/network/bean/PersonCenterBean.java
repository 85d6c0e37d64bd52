/*
 * Read-only model of the signed-in user's profile. It holds identity (userId and a separate
 * prettyId), the avatar with its frame and review state, signature, sex and age. It also holds
 * vip, three level scales, a nameplate, social counts and four balances. Every field has a getter
 * and none a setter, so values come only from field-level population such as JSON mapping.
 */
package com.ralrorex.hiyin.network.bean;

/** The signed-in user's own profile and balances ("mine" page). */
public class PersonCenterBean {

    private int userId;
    private int prettyId;
    private String nickName;
    private String iconUrl;
    private String iconFrame;
    /** 1 while a new avatar waits for review. */
    private int iconUrlStatus;
    private String signature;
    private int sex;
    private int age;
    private int vip;
    /**
     * plutocratLevel, wealthLevel and charmLevel are three separate scales held as plain ints,
     * with no range checks here.
     */
    private int plutocratLevel;
    private int wealthLevel;
    private int charmLevel;
    private String nameplate;
    private int followNum;
    private int fansNum;
    /**
     * visitNumEnUs is kept as text, unlike the int followNum and fansNum, so it cannot be summed
     * or compared without parsing.
     */
    private String visitNumEnUs;
    /**
     * diamond, gold, beansCoin and fragment are separate int balances. Nothing here converts
     * between them, and each is 0 when absent.
     */
    private int diamond;
    private int gold;
    private int beansCoin;
    private int fragment;

    public int getUserId() {
        return userId;
    }

    public int getPrettyId() {
        return prettyId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconFrame() {
        return iconFrame;
    }

    public int getIconUrlStatus() {
        return iconUrlStatus;
    }

    public String getSignature() {
        return signature;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public int getVip() {
        return vip;
    }

    public int getPlutocratLevel() {
        return plutocratLevel;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public String getNameplate() {
        return nameplate;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public String getVisitNumEnUs() {
        return visitNumEnUs;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getGold() {
        return gold;
    }

    public int getBeansCoin() {
        return beansCoin;
    }

    public int getFragment() {
        return fragment;
    }
}
