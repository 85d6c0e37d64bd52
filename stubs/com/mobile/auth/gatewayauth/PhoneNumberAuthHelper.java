/*
 * Stand-in for the Aliyun one-tap number sign-in SDK, which no registry serves and which needs a
 * SIM card and a carrier network: a login token request succeeds with the token in the system
 * property hiyin.onetap.token, and fails when it is not set. No auth page is shown.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One-tap sign-in with the phone's own number. Results reach the listener on the main thread.
 */
public class PhoneNumberAuthHelper {

    static final String CODE_START_AUTH_PAGE_SUCCESS = "600001";
    static final String CODE_SUCCESS = "600000";
    static final String CODE_NO_SIM = "600007";

    private static PhoneNumberAuthHelper instance;

    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;
    private String sdkInfo;
    private AuthUIConfig authUIConfig;

    private PhoneNumberAuthHelper() {
    }

    /** The process-wide helper; the listener replaces the previous one. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig authUIConfig) {
        this.authUIConfig = authUIConfig;
    }

    /** Whether one-tap sign-in can work here: true when a local number's token is set. */
    public boolean checkEnvAvailable() {
        return !TextUtils.isEmpty(System.getProperty("hiyin.onetap.token"));
    }

    /**
     * Reports 600001 (auth page shown) and then 600000 with the token of hiyin.onetap.token, as
     * when the user confirms the page; without the property it fails with 600007 (no SIM card).
     */
    public void getLoginToken(Context context, int timeout) {
        final String token = System.getProperty("hiyin.onetap.token");
        final Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(token)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onTokenFailed(toJson(CODE_NO_SIM, "未检测到sim卡", null));
                    }
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTokenSuccess(toJson(CODE_START_AUTH_PAGE_SUCCESS, "唤起授权页成功", null));
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTokenSuccess(toJson(CODE_SUCCESS, "获取token成功", token));
                }
            }
        });
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    private static String toJson(String code, String msg, String token) {
        try {
            JSONObject object = new JSONObject();
            object.put("code", code);
            object.put("msg", msg);
            if (token != null) {
                object.put("token", token);
            }
            return object.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
