package com.ralrorex.hiyin;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.server.StubServer;
import com.ralrorex.hiyin.server.User;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.concurrent.Callable;

/**
 * Test rule: runs the server replacement on free ports for each test, points the app at it and
 * prepares what the application's start prepares (preferences, HttpUtil).
 */
public class ServerRule extends ExternalResource {

    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = new StubServer();
        server.start(0, 0);
        server.pointAppHere();
        SharedPreferenceUtil.init(RuntimeEnvironment.getApplication());
        // startActivity throws, as on a device, for an activity the manifest does not declare.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        phoneScreen(RuntimeEnvironment.getApplication().getPackageManager().getPermissionControllerPackageName(),
                new IntentFilter("android.content.pm.action.REQUEST_PERMISSIONS"));
        IntentFilter picker = new IntentFilter(Intent.ACTION_GET_CONTENT);
        picker.addCategory(Intent.CATEGORY_OPENABLE);
        picker.addDataType("image/*");
        phoneScreen("com.android.documentsui", picker);
        IntentFilter overlay = new IntentFilter(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        overlay.addDataScheme("package");
        phoneScreen("com.android.settings", overlay);
        // BaseApplication, when it is the manifest's application, has already done this with its callback.
        if (HttpUtil.callback == null) {
            HttpUtil.init(RuntimeEnvironment.getApplication(), null);
        }
        allowButterKnifeClicks();
        resetFastClickTimes();
        // The app keeps its OSS client in a static, made for the server of the test that first uploaded.
        com.ralrorex.hiyin.base.OSSWrapper.mClient = null;
    }

    /**
     * A screen of the phone's own that the app starts (the permission dialog, the photo picker, the
     * overlay permission setting), which Robolectric's package manager does not have.
     */
    private static void phoneScreen(String pkg, IntentFilter filter) throws Exception {
        ComponentName screen = new ComponentName(pkg, pkg + ".Screen");
        ShadowPackageManager pm = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(screen);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(screen, filter);
    }

    /**
     * ButterKnife's click guard is static and is turned back on by a post to the main looper: a
     * click a previous test (or an earlier step whose post has not run) ended on leaves it off.
     */
    public static void allowButterKnifeClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * The app's own tap guards keep the last tap's wall-clock time in static fields: a tap soon after
     * the previous test's last one would be dropped.
     */
    public static void resetFastClickTimes() throws Exception {
        for (java.lang.reflect.Field f : com.ralrorex.hiyin.utils.StringUtils.class.getDeclaredFields()) {
            if (f.getName().startsWith("lastClickTime")) {
                f.setAccessible(true);
                f.setLong(null, 0);
            }
        }
        java.lang.reflect.Field last = com.module.tools.util.NoFastClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** Pulls a refresh layout's list up past its end, as a user loads the next page. */
    public static void pullUp(View layout) {
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        }
        ShadowLooper.idleMainLooper();
    }

    private final java.util.List<Runnable> atEnd = new java.util.ArrayList<>();

    /** Runs r when the test ends, before the server stops (e.g. to close a screen's connections). */
    public void atEnd(Runnable r) {
        atEnd.add(r);
    }

    @Override
    protected void after() {
        for (Runnable r : atEnd) {
            r.run();
        }
        server.stop();
    }

    /** A new account on the server, signed in on this device (its token stored as the app stores it). */
    public User signedInUser(String nickName) {
        User user = server.store().newUser();
        user.nickName = nickName;
        return signIn(user);
    }

    /** user (a new account or one signed out before) signed in on this device. */
    public User signIn(User user) {
        String token = server.store().login(user);
        SharedPreferenceUtil.saveString("login_token", token);
        SharedPreferenceUtil.saveString("user_id", String.valueOf(user.userId));
        UserCache.userId = user.userId;
        UserCache.mToken = token;
        return user;
    }

    /**
     * MainActivity as the app opens it after a stored login: sign in first. The hall's seeded lines
     * are dropped first: the home tab's ticker that shows them reposts itself without end while the
     * test looper idles.
     */
    public MainActivity mainScreen() {
        synchronized (server.store().home) {
            server.store().home.hallLines.clear();
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs the main looper until condition holds (server answers arrive on OkHttp threads and are
     * posted to the main thread); fails after 30 s (a bound for a loaded machine).
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 30 s");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
