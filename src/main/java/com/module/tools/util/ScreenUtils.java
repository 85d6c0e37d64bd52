/*
 * Reads the screen size in pixels from the context's display metrics, and the status bar height
 * from the platform dimension "status_bar_height".
 */
package com.module.tools.util;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height of the status bar in pixels, 0 when the system defines none. */
    public static int getStatusHeight(Context context) {
        // getIdentifier returns 0 for an undefined name, hence the id > 0 check.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
