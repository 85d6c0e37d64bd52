/*
 * Writes debug and error lines under one fixed tag; String.valueOf turns a null message into
 * "null".
 */
package com.module.tools.util;

import android.util.Log;

/**
 * Log lines under one tag.
 */
public class Logger {

    private static final String TAG = "hiyin";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
