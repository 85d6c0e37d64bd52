/*
 * Handles uncaught exceptions once installed as the default handler: it shows a toast, then passes
 * the exception to the handler that was the default when init ran. If there was none, it schedules
 * SplashActivity and kills the process so the app starts again. init must run before this instance
 * is installed, because it records the current default handler and would otherwise record itself.
 */
package com.ralrorex.hiyin.base;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ralrorex.hiyin.module.splash.SplashActivity;
import com.module.tools.util.ToastUtil;

public class MyCrashHandler implements Thread.UncaughtExceptionHandler {
    private static MyCrashHandler myCrashHandler;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private Context context;

    /**
     * Creates the single instance on first call; synchronized so two first calls cannot build two
     * handlers.
     */
    public static synchronized MyCrashHandler getInstance() {
        if (myCrashHandler != null) {
            return myCrashHandler;
        } else {
            myCrashHandler = new MyCrashHandler();
            return myCrashHandler;
        }
    }

    public void init(Context context) {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread t, Throwable throwable) {

        ToastUtil.show("uncaughtException");

        // With no previous handler, it waits one second, sets an RTC alarm one second ahead that
        // opens SplashActivity, then kills this process so the alarm can relaunch the app.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, throwable);
        } else {
            try {
                Thread.sleep(1 * 1000L);
            } catch (InterruptedException e) {
                System.out.println(e.getMessage());
            }
            Intent intent1 = new Intent(BaseApplication.getInstance().getApplicationContext(),
                    SplashActivity.class);
            PendingIntent restartIntent = PendingIntent.getActivity(BaseApplication.getInstance().getApplicationContext(), 0, intent1, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            AlarmManager mgr = (AlarmManager) BaseApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1 * 1000L, restartIntent);
            //杀死该应用进程
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    //重新启动app
    public void reStartApp() {
        // Uses the context stored by init, so init must have run first; NEW_TASK lets a
        // non-Activity context start it and CLEAR_TASK drops the existing back stack.
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

}
