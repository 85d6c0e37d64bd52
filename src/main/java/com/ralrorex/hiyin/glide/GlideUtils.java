package com.ralrorex.hiyin.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

public class GlideUtils {

    /**
     * Drops Glide's in-memory bitmaps. Must run on the main thread.
     */
    public static void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }
}
