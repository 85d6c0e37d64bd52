/*
 * Wraps the Tencent QQ SDK for login, profile lookup, session restore and sharing to QQ or Qzone.
 * A single static Tencent instance, created by init through regToQQ, is shared by every method.
 * Each public entry point first calls init with the application context when that instance is
 * null. If creation still failed, login, lookup and session restore skip their SDK call, and the
 * share methods show an install toast instead. setQQLogin puts the openid and token on the shared
 * instance, and getQQLoginInfo then builds its UserInfo request from them.
 */
package com.ralrorex.hiyin.qqapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseApplication;
import com.module.tools.util.ToastUtil;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QQManager {

    /**
     * Null until regToQQ succeeds, and still null if createInstance throws, which is why every
     * caller checks it again after init.
     */
    public static Tencent tencent;
    /**
     * Set by init and read by regToQQ and by the share methods for their toast text.
     */
    private static Context context;
    private static final String APP_ID = "YOUR_QQ_APP_ID";

    public static void init(Context context) {
        QQManager.context = context;
        regToQQ();
    }

    /**
     * Needs context to have been set by init first. An exception is printed and swallowed, which
     * leaves tencent unchanged.
     */
    public static void regToQQ() {
        try {
            tencent = Tencent.createInstance(APP_ID, context, "com.ralrorex.make.provider");
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public static void login(Activity activity, IUiListener listener) {
        if (tencent == null) {
            init(BaseApplication.getInstance());
        }

        if (tencent != null) {
            tencent.login(activity, "all", listener);
        }
    }

    public static void getQQLoginInfo(Activity activity, IUiListener listener) {

        if (tencent == null) {
            init(BaseApplication.getInstance());
        }

        if (tencent != null) {
            // Builds the request from the token the instance already holds, as set by a finished
            // login or by setQQLogin.
            UserInfo mInfo = new UserInfo(activity, tencent.getQQToken());
            mInfo.getUserInfo(listener);
        }
    }

    //QQ授权登录
    public static void setQQLogin(QQLogin bean) {
        if (tencent == null) {
            init(BaseApplication.getInstance());
        }
        if (tencent != null) {
            tencent.setOpenId(bean.openid);
            // expires_in is passed on as the String taken from the response.
            tencent.setAccessToken(bean.access_token, bean.expires_in);
        }
    }

    public static void shareToQQ(Activity activity, String linkUrl, String title, String description, String img) {
        if (tencent == null) {
            init(BaseApplication.getInstance());
        }
        // The share goes ahead when the session is not valid or an openid is known. A null
        // instance, or a valid session with no openid, falls through to the install toast.
        if (tencent != null && (!tencent.isSessionValid() || tencent.getOpenId() != null)) {
            // A null or empty link stops the share with a toast before any Bundle is built.
            if (TextUtils.isEmpty(linkUrl)) {
                ToastUtil.show("分享链接为空");
                return;
            }
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", description);
            params.putString("targetUrl", linkUrl);
            params.putString("imageUrl", img);
            params.putString("appName", activity.getResources().getString(R.string.app_name));
            // Passing null as the listener means no share result comes back to this code.
            tencent.shareToQQ(activity, params, null);
        } else {
            ToastUtil.show(context.getString(R.string.qq_client_install));
        }
    }


    public static void shareToQQZone(Activity activity, String linkUrl, String title, String description, String img) {
        if (tencent == null) {
            init(BaseApplication.getInstance());
        }
        if (tencent != null && (!tencent.isSessionValid() || tencent.getOpenId() != null)) {
            if (TextUtils.isEmpty(linkUrl)) {
                ToastUtil.show("分享链接为空");
                return;
            }
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", description);
            params.putString("targetUrl", linkUrl);

            // Qzone takes imageUrl as a String list rather than a single String, so the one image
            // is wrapped; a null img becomes a one-element list holding null.
            ArrayList<String> imgs = new ArrayList<>();
            imgs.add(img);
            params.putStringArrayList("imageUrl", imgs);
            params.putString("appName", activity.getResources().getString(R.string.app_name));
            tencent.shareToQzone(activity, params, null);
        } else {
            ToastUtil.show(context.getString(R.string.qq_client_install));
        }
    }

}
