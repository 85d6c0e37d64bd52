/*
 * Starts the app once for a person to read rather than to assert anything. It runs a StubServer on
 * free ports and points the app at it. It then asks the package manager for the MAIN/LAUNCHER
 * activity and builds that activity with Robolectric. After letting the main looper run for a
 * while, it prints every visible text of the window and of each dialog still showing. The finally
 * block stops the server on every path, including the two early returns.
 */
package com.ralrorex.hiyin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrorex.hiyin.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The program's start here (README "Start"): runs the server replacement, starts the manifest's
 * MAIN/LAUNCHER activity in Robolectric pointed at it and prints what the first screen shows.
 * Its name matches no surefire pattern, so only `mvn -B test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer();
        server.start(0, 0);
        try {
            server.pointAppHere();
            // The hiyin.server and hiyin.ws system properties are printed after pointAppHere, so
            // the output shows the addresses the run used.
            System.out.println("server replacement: " + System.getProperty("hiyin.server") + ", websocket " + System.getProperty("hiyin.ws"));
            Context app = RuntimeEnvironment.getApplication();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // The query matches the manifest's intent filters as Robolectric registered them. If
            // several activities match, the first is used.
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                System.out.println("The manifest names no MAIN/LAUNCHER activity.");
                return;
            }
            String name = found.get(0).activityInfo.name;
            System.out.println("launcher activity: " + name);
            Class<? extends Activity> launcher;
            try {
                // The manifest can name a class that is not on the test classpath. That case is
                // reported and the test ends without failing.
                launcher = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("It is not in the build yet (README: files left out of the build).");
                return;
            }
            // The launcher intent is passed in so the activity's getIntent() is the one a
            // home-screen launch would give.
            Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
            // 100 rounds of idling with a 20 ms sleep, at least 2 s in all, give answers from the
            // server on other threads time to be posted and handled before anything is printed.
            for (int i = 0; i < 100; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            System.out.println("---- first screen: " + activity.getClass().getSimpleName() + " ----");
            print(activity.getWindow().getDecorView());
            // The shown-dialog list can still hold dialogs that were closed; only those still
            // showing are printed.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("---- dialog: " + dialog.getClass().getSimpleName() + " ----");
                    print(dialog.getWindow().getDecorView());
                }
            }
            System.out.println("----");
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first walk in child order. A view that is not VISIBLE returns before its children, so
     * a hidden container hides its whole subtree. Any TextView subclass with non-empty text prints
     * one line.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
