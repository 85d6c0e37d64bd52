/*
 * Converts between dp and px by the display density, adding 0.5 before truncating so positive
 * values round to nearest: 10 dp at density 2.75 is 27.5, giving 28.
 */
package com.module.tools.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp/px conversion with the system display density.
 */
public class PXUtil {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
