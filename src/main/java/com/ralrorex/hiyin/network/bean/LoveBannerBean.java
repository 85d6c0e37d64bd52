package com.ralrorex.hiyin.network.bean;

import com.ralrorex.hiyin.model.bean.user.UserInfo;

import java.io.Serializable;

/**
 * Serializing this also requires UserInfo to be Serializable, or writing throws
 * NotSerializableException.
 */
public class LoveBannerBean implements Serializable {

    public String createTime;//	是	datetime	领取礼物时间

    public UserInfo userInfo;//	是	object	送礼物用户

    public UserInfo targetInfo;//	是	object	受礼物用户

    public String giftUrl; //	是	string	礼物图片
    public String giftName;//	是	string	礼物名称
    public int    giftNum;
    public String roomId;


}
