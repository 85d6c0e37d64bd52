package com.ralrorex.hiyin.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to px conversion. The one-argument form uses the system display density, so it needs no
 * Context.
 */
public class PXUtil {

    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
