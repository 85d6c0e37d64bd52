package com.ralrorex.hiyin.utils;

import android.content.Context;

import com.module.tools.util.SharedPreferenceUtil;

/**
 * Instance-style access to the app's preferences. It reads and writes the same store as
 * SharedPreferenceUtil, so a token put here is what SharedPreferenceUtil.getString("login_token")
 * returns elsewhere.
 */
public class SharedPreferenceUtils {

    private static SharedPreferenceUtils sInstance;

    private SharedPreferenceUtils() {
    }

    /**
     * Also initialises SharedPreferenceUtil with context when nothing has done so yet.
     */
    public static synchronized SharedPreferenceUtils getInstance(Context context) {
        if (SharedPreferenceUtil.getContext() == null) {
            SharedPreferenceUtil.init(context);
        }
        if (sInstance == null) {
            sInstance = new SharedPreferenceUtils();
        }
        return sInstance;
    }

    /**
     * A null value removes the key, so getString then returns "".
     */
    public void put(String key, String value) {
        SharedPreferenceUtil.saveString(key, value);
    }

    public String getString(String key) {
        return SharedPreferenceUtil.getString(key);
    }
}
