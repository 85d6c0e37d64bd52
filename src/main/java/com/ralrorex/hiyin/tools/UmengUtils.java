package com.ralrorex.hiyin.tools;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Umeng statistics events.
 */
public class UmengUtils {

    /**
     * Reports a finished registration (Umeng's predefined "__register" event) for userId. A
     * failed registration is not reported.
     */
    public static void registEvent(Context context, boolean success, int userId) {
        if (!success) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userid", String.valueOf(userId));
        MobclickAgent.onEventObject(context, "__register", params);
    }
}
