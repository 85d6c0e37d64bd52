/*
 * Stand-in for the QQ sign-in SDK, which no registry serves and which needs the QQ app: sign-in
 * completes for the local account named by the system properties hiyin.qq.openid and
 * hiyin.qq.token (nickname and avatar from hiyin.qq.nickname and hiyin.qq.figureurl), and fails
 * when they are not set.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile of the signed-in QQ account.
 */
public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * onComplete with nickname and figureurl_qq_2 of the local account when the token has an
     * open id and an access token, otherwise onError. Delivered on the main thread.
     */
    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || TextUtils.isEmpty(token.getOpenId()) || TextUtils.isEmpty(token.getAccessToken())) {
                    listener.onError(new UiError(100030, "未登录QQ", null));
                    return;
                }
                String figureUrl = System.getProperty("hiyin.qq.figureurl", "");
                try {
                    JSONObject response = new JSONObject();
                    response.put("ret", 0);
                    response.put("msg", "");
                    response.put("nickname", System.getProperty("hiyin.qq.nickname", "QQ用户"));
                    response.put("figureurl_qq_2", figureUrl);
                    listener.onComplete(response);
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                }
            }
        });
    }
}
