package com.ralrorex.hiyin.event;

import com.ralrorex.hiyin.wxapi.bean.WXUserInfo;

/**
 * Posted when a WeChat sign-in returned the user's info; reqState is the state the request was
 * sent with, so each screen takes only its own answers.
 */
public class WechatEvent {
    public WXUserInfo mWXUserInfo;
    public String reqState;

    public WechatEvent(WXUserInfo mWXUserInfo, String reqState) {
        this.mWXUserInfo = mWXUserInfo;
        this.reqState = reqState;
    }
}
