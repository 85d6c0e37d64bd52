/*
 * Stand-in for the UnionPay payment SDK (billing; no registry serves it): every payment ends
 * unpaid. The result "cancel" goes back to the paying activity as UnionPay's own result does;
 * only a test's own call to setPayResultForTest changes it.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * Starts a UnionPay payment of a trade number.
 */
public class UPPayAssistEx {

    /** Request code of the payment result, and the extra that carries success, fail or cancel. */
    static final int REQUEST_CODE = 10;
    static final String EXTRA_PAY_RESULT = "pay_result";

    private static String payResult = "cancel";

    /** For tests only: the pay_result the next payments report. */
    public static void setPayResultForTest(String result) {
        payResult = result;
    }

    /**
     * Reports the result to context's onActivityResult(10, RESULT_OK, {pay_result}) on the main
     * thread, when context is an activity. Returns 0.
     */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        if (!(context instanceof Activity)) {
            return 0;
        }
        final Activity activity = (Activity) context;
        final Intent data = new Intent().putExtra(EXTRA_PAY_RESULT, payResult);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return 0;
    }
}
