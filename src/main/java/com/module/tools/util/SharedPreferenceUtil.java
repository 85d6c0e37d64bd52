/*
 * A static wrapper over one private SharedPreferences file. init keeps a context and opens the
 * file, and every getter and saver then goes through that shared instance.
 */
package com.module.tools.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key/value store. init must run first (BaseApplication.onCreate). Missing keys read as
 * "", false or 0.
 */
public class SharedPreferenceUtil {

    private static final String FILE_NAME = "app_config";

    private static Context sContext;
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        // The application context is kept so the static field does not hold an activity; the given
        // context is the fallback when it has none.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sPreferences = sContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The context given to init. */
    public static Context getContext() {
        return sContext;
    }

    /**
     * Any getter or saver called before init throws NullPointerException, since sPreferences is
     * still null.
     */
    public static String getString(String key) {
        return sPreferences.getString(key, "");
    }

    public static void saveString(String key, String value) {
        // apply writes in the background, so the new value can be read at once from memory but may
        // not be on disk yet.
        sPreferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return sPreferences.getBoolean(key, false);
    }

    public static void saveBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return sPreferences.getInt(key, 0);
    }

    public static void saveInt(String key, int value) {
        sPreferences.edit().putInt(key, value).apply();
    }
}
