package com.module.tools.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * Device facts sent to the server or used to lighten effects on emulators.
 */
public class DeviceUtil {

    private static final String KEY_UUID = "key_device_uuid";

    /** isEmulator() read once when the class loads. */
    public static final boolean isEmulator = isEmulator();

    /** Build-property checks for the common emulators (SDK images, Genymotion, goldfish/ranchu). */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || "sdk".equals(Build.PRODUCT)
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    /** A random id made on first use and kept in preferences, so it stays the same per install. */
    public static String getUUID() {
        String uuid = SharedPreferenceUtil.getString(KEY_UUID);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            SharedPreferenceUtil.saveString(KEY_UUID, uuid);
        }
        return uuid;
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** {width, height} of the screen in pixels. */
    public static Integer[] getScreenSize() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return new Integer[]{dm.widthPixels, dm.heightPixels};
    }
}
