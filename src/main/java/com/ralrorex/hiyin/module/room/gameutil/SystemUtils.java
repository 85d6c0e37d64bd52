package com.ralrorex.hiyin.module.room.gameutil;

import android.content.Context;

import java.util.Locale;

/**
 * Device settings the game engine is configured with.
 */
public class SystemUtils {

    /** The app's current language as "language-COUNTRY" (e.g. "zh-CN"), as the game engine takes it. */
    public static String getLanguageCode(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }
}
