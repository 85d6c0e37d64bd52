package com.module.tools.util;

import android.util.Log;

/**
 * Records handled errors (failed requests, bad answers) in the log.
 */
public class AppCrashReport {

    public static void reportNativeCrash(Throwable throwable) {
        Log.e("AppCrashReport", String.valueOf(throwable), throwable);
    }
}
