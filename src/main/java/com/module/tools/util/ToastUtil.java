package com.module.tools.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts from any thread: the toast is always made on the main looper.
 */
public class ToastUtil {

    /** Consecutive request failures; the HTTP callbacks reset it to 0 on success. */
    public static int countError = 0;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(final String msg) {
        if (TextUtils.isEmpty(msg) || SharedPreferenceUtil.getContext() == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(SharedPreferenceUtil.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SharedPreferenceUtil.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
