/*
 * Stand-in for the Aliyun one-tap number sign-in SDK, which no registry serves and which needs a
 * SIM card and a carrier network: a login token request succeeds with the token in the system
 * property hiyin.onetap.token, and fails when it is not set. No auth page is shown.
 */
package com.mobile.auth.gatewayauth.utils;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Finds the activity in the foreground.
 */
public class ReflectionUtils {

    /**
     * The resumed activity among those the process's ActivityThread holds, or the last one listed
     * when none is resumed; null when there is none.
     */
    public static Activity getActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(thread);
            Activity last = null;
            for (Object record : activities.values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                Field pausedField = record.getClass().getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (activity != null && !pausedField.getBoolean(record)) {
                    return activity;
                }
                if (activity != null) {
                    last = activity;
                }
            }
            return last;
        } catch (Exception e) {
            return null;
        }
    }
}
