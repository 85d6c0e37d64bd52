package com.ralrorex.hiyin.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.module.mine.MineFragment;
import com.ralrorex.hiyin.room.RoomScreen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * How a user reaches the store and guild screens: MainActivity, its 我的 tab, and the
 * screens each click starts.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * MainActivity on its 我的 tab, once the profile has loaded.
     */
    public static MainActivity mineTab(ServerRule server) throws Exception {
        MainActivity main = server.mainScreen();
        main.findViewById(R.id.item_mine).performClick();
        ShadowLooper.idleMainLooper();
        final MineFragment mine = main.mMineFragment;
        ServerRule.await(() -> ((TextView) mine.getView().findViewById(R.id.tv_name)).getText().length() > 0);
        return main;
    }

    /** Taps clicked in from, and builds the activity that started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity from, View clicked, Class<T> type) {
        try {
            RoomScreen.click(clicked);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the row or tab that shows text under root (the nearest clickable parent). */
    public static void tapText(View root, String text) throws InterruptedException {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        RoomScreen.click(v);
    }

    /** The shown TextView under v whose text is text, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The window of the dialog shown last (XPopup popups and the app's dialogs), or null. */
    public static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : d.getWindow().getDecorView();
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w == null ? null : w.getContentView();
    }

    /** Every text shown under root, joined by '|'. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
