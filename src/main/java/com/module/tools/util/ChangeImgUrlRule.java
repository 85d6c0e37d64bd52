package com.module.tools.util;

import android.text.TextUtils;

/**
 * Asks the image server (Aliyun OSS) for a smaller copy: the url gets an OSS resize to the given
 * width in pixels.
 */
public class ChangeImgUrlRule {

    public static String ChangeUrlWithRule(String url, String width) {
        if (TextUtils.isEmpty(url) || url.contains("x-oss-process")) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }
}
