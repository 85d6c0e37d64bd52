/*
 * Reports whether the active network is connected, using either a given context or the one stored
 * by SharedPreferenceUtil.
 */
package com.module.tools.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.module.tools.util.SharedPreferenceUtil;

/**
 * Connectivity check through ConnectivityManager.
 */
public class NetWorkUtil {

    /** Uses the context given to SharedPreferenceUtil.init (the application). */
    public static boolean isNetworkAvailable() {
        // Gives false when SharedPreferenceUtil.init has not run, because the stored context is
        // then null.
        return isNetworkAvailable(SharedPreferenceUtil.getContext());
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // When there is no active network this is null, which counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
