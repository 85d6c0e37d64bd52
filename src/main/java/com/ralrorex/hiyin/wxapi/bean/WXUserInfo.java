package com.ralrorex.hiyin.wxapi.bean;

import java.io.Serializable;

/**
 * WeChat user info (the sns/userinfo answer).
 */
public class WXUserInfo implements Serializable {
    public String openid;
    public String unionid;
    public String nickname;
    public int sex;
    public String headimgurl;
}
