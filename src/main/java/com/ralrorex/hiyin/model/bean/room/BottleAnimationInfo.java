/*
 * Carries what a banner animation shows, built one of two ways: gift details for a user, or
 * free-form custom text.
 */
package com.ralrorex.hiyin.model.bean.room;

import java.io.Serializable;

public class BottleAnimationInfo implements Serializable {

    public long userId;
    public String iconURL;
    public String nickName;
    public long giftNum;
    public String giftURL;
    public String giftName;
    public String notice;
    public int bannerType;

    public String content;     //自定义内容
    public boolean custom;     //是否自定义

    /**
     * The gift form leaves content null and custom false.
     */
    public BottleAnimationInfo(long userId, String iconURL, String nickName, long giftNum, String giftURL, String giftName, String notice, int bannerType) {
        this.userId = userId;
        this.iconURL = iconURL;
        this.nickName = nickName;
        this.giftNum = giftNum;
        this.giftURL = giftURL;
        this.giftName = giftName;
        this.notice = notice;
        this.bannerType = bannerType;
    }

    /**
     * The custom form sets only content and custom, so user and gift fields stay null or zero;
     * readers should check custom before using them.
     */
    public BottleAnimationInfo(String content, boolean custom) {
        this.content = content;
        this.custom = custom;
    }

}
