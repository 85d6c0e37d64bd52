/*
 * Stand-in for the QQ sign-in SDK, which no registry serves and which needs the QQ app: sign-in
 * completes for the local account named by the system properties hiyin.qq.openid and
 * hiyin.qq.token (nickname and avatar from hiyin.qq.nickname and hiyin.qq.figureurl), and fails
 * when they are not set.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point of the QQ SDK. Results are delivered on the main thread.
 */
public class Tencent {

    /** Session length the stand-in grants, in seconds (90 days). */
    static final String EXPIRES_IN = "7776000";

    private final QQToken qqToken;

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    /**
     * Signs in the local account: onComplete with openid, access_token and expires_in when
     * hiyin.qq.openid and hiyin.qq.token are set, otherwise onError.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final String openId = System.getProperty("hiyin.qq.openid");
        final String token = System.getProperty("hiyin.qq.token");
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(token)) {
                    listener.onError(new UiError(-1, "没有可用的QQ账号", "hiyin.qq.openid / hiyin.qq.token not set"));
                    return;
                }
                try {
                    JSONObject response = new JSONObject();
                    response.put("ret", 0);
                    response.put("msg", "");
                    response.put("openid", openId);
                    response.put("access_token", token);
                    response.put("expires_in", EXPIRES_IN);
                    listener.onComplete(response);
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                }
            }
        });
        return 0;
    }

    /**
     * The stand-in opens no QQ screen, so no activity result carries a login; returns false.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public String getOpenId() {
        return qqToken.getOpenId();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    public boolean isSessionValid() {
        return qqToken.isSessionValid();
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    /** The params of the last share handed to the SDK (QQ or QZone), for a test to read. */
    public static Bundle lastShare;

    /** Without the QQ app nothing is shared; a listener hears onCancel. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastShare = params;
        cancel(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        lastShare = params;
        cancel(listener);
    }

    private static void cancel(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
