package com.module.tools.util;

/**
 * Click throttle: true when at least MIN_INTERVAL ms passed since the last accepted click (the
 * caller then acts), false for a repeated tap inside that time.
 */
public class NoFastClickUtils {

    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime;

    public static synchronized boolean isNotFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
