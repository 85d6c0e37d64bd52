/*
 * Stand-in for the Sand cashier payment library (billing; no registry serves it): the cashier is
 * always closed unpaid; only a test's own call to PayUtil.setOrderInfoForTest makes it pick a
 * payment channel.
 */
package com.pay.paytypelibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * Opens the cashier for an order given as JSON.
 */
public class PayUtil {

    /** Request code of the cashier's result, and the extra that carries the chosen channel. */
    static final int REQUEST_CODE = 100;
    static final String EXTRA_ORDER_INFO = "orderInfo";

    private static OrderInfo orderInfo;

    /** For tests only: the channel the next cashiers return; null closes them unpaid. */
    public static void setOrderInfoForTest(OrderInfo info) {
        orderInfo = info;
    }

    /**
     * Reports the cashier's result to context's onActivityResult(100, ...) on the main thread,
     * when context is an activity: RESULT_CANCELED with no data (closed unpaid), or RESULT_OK with
     * the test's OrderInfo.
     */
    public static void CashierPay(Context context, String orderJson) {
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        final int resultCode = orderInfo == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        final Intent data = orderInfo == null ? null : new Intent().putExtra(EXTRA_ORDER_INFO, orderInfo);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE, resultCode, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
