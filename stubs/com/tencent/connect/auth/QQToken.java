/*
 * Stand-in for the QQ sign-in SDK, which no registry serves and which needs the QQ app: sign-in
 * completes for the local account named by the system properties hiyin.qq.openid and
 * hiyin.qq.token (nickname and avatar from hiyin.qq.nickname and hiyin.qq.figureurl), and fails
 * when they are not set.
 */
package com.tencent.connect.auth;

import android.text.TextUtils;

/**
 * The signed-in session: open id and access token with its expiry.
 */
public class QQToken {

    private final String appId;
    private String openId;
    private String accessToken;
    private long expireTimeMillis;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** expiresIn: seconds from now, as the login response gives it. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            // an unreadable expiry leaves the session expired
        }
        this.expireTimeMillis = System.currentTimeMillis() + seconds * 1000;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && System.currentTimeMillis() < expireTimeMillis;
    }
}
