package com.module.tools.util;

import android.content.Context;

/**
 * Resource ids looked up by name; 0 when there is no such resource.
 */
public class GetResourcesUtils {

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getMipmapId(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }
}
