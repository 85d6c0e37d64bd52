/*
 * Data for a wheel gift animation: the user's id, avatar and nickname and the gift's count, image
 * and name, all set through one constructor. Unlike BottleAnimationInfo it has no custom-text
 * form.
 */
package com.ralrorex.hiyin.model.bean.room;

import java.io.Serializable;

public class WheelAnimationInfo implements Serializable {

    public long userId;
    public String iconURL;
    public String nickName;
    public long giftNum;
    public String giftURL;
    public String giftName;

    public WheelAnimationInfo(long userId, String iconURL, String nickName, long giftNum, String giftURL, String giftName) {
        this.userId = userId;
        this.iconURL = iconURL;
        this.nickName = nickName;
        this.giftNum = giftNum;
        this.giftURL = giftURL;
        this.giftName = giftName;
    }

}
