/*
 * Shows a full-screen overlay window built from popup_room_exit, driven by start intents whose
 * "command" extra is "show" or "hide". The view and its layout params are created once in onCreate
 * and reused by every later command, so onCreate must run before any command is handled. The
 * service watches app activity lifecycle events so the overlay hides when the app process leaves
 * the foreground. Tapping the confirm button hides the overlay and stops the service 200 ms later,
 * and onDestroy detaches the view and unregisters the callbacks.
 */
package com.ralrorex.hiyin.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.module.tools.util.Logger;
import com.module.tools.util.NoFastClickUtils;
import com.module.tools.util.ScreenUtils;

import java.util.List;

public class MasterOutService extends Service implements View.OnClickListener, Application.ActivityLifecycleCallbacks {

    /**
     * Key of the string extra read by onStartCommand; a null or unmatched value leaves the overlay
     * unchanged.
     */
    public final static String COMMAND = "command";

    public final static String VIEW_SHOW = "show";
    public final static String VIEW_HIDE = "hide";

    private WindowManager windowManager;

    /**
     * A non-null getParent() on this view means it is currently attached to the window manager.
     */
    private View floatView;

    private TextView confirmButton;

    /**
     * Shared by addView and updateViewLayout, so changes made in onStartCommand also apply to
     * later updates.
     */
    private WindowManager.LayoutParams layoutParams;


    @Override
    public void onCreate() {
        super.onCreate();
        // Lets onActivityStopped hide the overlay when the app goes to the background; onDestroy
        // removes the registration so the Application stops calling into a dead service.
        getApplication().registerActivityLifecycleCallbacks(this);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        prepareView();
    }


    private void prepareView() {

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        // The type set just above is replaced in both branches: API 26 and up use
        // TYPE_APPLICATION_OVERLAY, older releases TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // The window takes no key focus, so key input still goes to the window behind it, while
        // touches on the overlay still reach its views.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.x = 0;
        layoutParams.y = 0;
        // With centre gravity and full screen width and height, the overlay covers the whole
        // display.
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        layoutParams.height = ScreenUtils.getScreenHeight(this);

        // Inflated with no parent because the window manager becomes its parent when addView runs.
        floatView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_room_exit, null);
        confirmButton = floatView.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String command = intent.getStringExtra(COMMAND);

            if (command != null) {
                switch (command) {
                    case VIEW_SHOW:
                        // Only a detached view is added, so repeated "show" commands do not add
                        // the same view twice.
                        if (floatView.getParent() == null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // From API 23 the overlay permission is granted at run time;
                                // without it the view stays detached and the update below is
                                // skipped.
                                if (Settings.canDrawOverlays(this)) {
                                    windowManager.addView(floatView, layoutParams);
                                }
                            } else {
                                windowManager.addView(floatView, layoutParams);
                            }
                        }
                        // updateViewLayout needs an attached view, hence the parent check; on a
                        // 1080 px wide screen x becomes 1080.
                        layoutParams.x = ScreenUtils.getScreenWidth(this);
                        if (floatView.getParent() != null) {
                            windowManager.updateViewLayout(floatView, layoutParams);
                        }
                        // Unspecified specs let the view report its natural size without
                        // constraints.
                        floatView.measure(View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        // A "show" received while the app is in the background adds the window but
                        // leaves it GONE.
                        if (isAppOnForeground()) {
                            floatView.setVisibility(View.VISIBLE);
                        } else {
                            floatView.setVisibility(View.GONE);
                        }
                        break;
                    case VIEW_HIDE:
                        floatView.setVisibility(View.GONE);
                        break;
                }
            }

        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        getApplication().unregisterActivityLifecycleCallbacks(this);
        // removeView throws when the view was never attached, for example when the overlay
        // permission was missing; the catch lets super.onDestroy still run.
        try {
            windowManager.removeView(floatView);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        super.onDestroy();
        Logger.d("悬浮窗服务停止");
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            // The view hides at once, and the stop is posted 200 ms later on a Handler tied to the
            // clicking thread's looper.
            if (NoFastClickUtils.isNotFastClick()) {
                floatView.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MasterOutService.this.stopSelf();
                    }
                }, 200);
            }

        }
    }



    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

        // Process importance is checked instead of counting activities, so moving between the
        // app's own activities keeps the overlay visible.
        if (!isAppOnForeground()) {
            floatView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * True only when a running process has exactly the package name and FOREGROUND importance; a
     * null list gives false.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) &&
                    appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
