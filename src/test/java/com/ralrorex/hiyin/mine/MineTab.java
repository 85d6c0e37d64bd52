package com.ralrorex.hiyin.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.utils.StringUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;

/**
 * MainActivity of the signed-in user with its 我的 tab shown, and the screens its entries start.
 * The window is not made visible: the home tab's first frames never settle in Robolectric.
 */
final class MineTab {

    final MainActivity main;

    MineTab() throws Exception {
        allowClicks();
        main = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().get();
        main.findViewById(R.id.item_mine).performClick();
        // The profile has loaded (and the entries that need it work) once the id shows.
        final String userId = SharedPreferenceUtil.getString("user_id");
        ServerRule.await(() -> main.mMineFragment != null && main.mMineFragment.getView() != null
                && userId.equals(main.mMineFragment.getView().<android.widget.TextView>findViewById(R.id.tv_id).getText().toString()));
    }

    /**
     * Lets the next click through the app's double-tap guards (StringUtils' real-time windows) and
     * ButterKnife's debounce, which an earlier click may have left off.
     */
    static void allowClicks() throws Exception {
        for (String name : new String[]{"lastClickTime", "lastClickTime3"}) {
            Field f = StringUtils.class.getDeclaredField(name);
            f.setAccessible(true);
            f.setLong(null, 0L);
        }
        ServerRule.allowButterKnifeClicks();
    }

    View view(int id) {
        return main.mMineFragment.getView().findViewById(id);
    }

    /** Clicks a view of the mine page and returns the intent it started. */
    Intent click(int id) throws Exception {
        allowClicks();
        view(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The view with id in the newest window (a popup or dialog) of the activity, or null. */
    static View topWindowView(Activity activity, int id) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Clicks a mine page entry and builds the screen it starts. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(int id) throws Exception {
        return start(click(id));
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }
}
