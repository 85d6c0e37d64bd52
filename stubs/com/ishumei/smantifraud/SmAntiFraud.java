/*
 * Stand-in for the Shumei device-fingerprint SDK, which no registry serves: the device id is the
 * device's ANDROID_ID, or else a random id stored once in the app's preferences.
 */
package com.ishumei.smantifraud;

import android.app.Application;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device fingerprint.
 */
public class SmAntiFraud {

    private static String deviceId;

    /** A stable id of this device, or "" when no application is running yet. */
    public static synchronized String getDeviceId() {
        if (deviceId != null) {
            return deviceId;
        }
        Application app = currentApplication();
        if (app == null) {
            return "";
        }
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences prefs = app.getSharedPreferences("smantifraud", 0);
            id = prefs.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("device_id", id).apply();
            }
        }
        deviceId = id;
        return deviceId;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
