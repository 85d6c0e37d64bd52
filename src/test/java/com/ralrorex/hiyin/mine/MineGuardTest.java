/*
 * Robolectric tests of the guard screens, seeded by writing straight into users' guardedBy maps in
 * the server store. GuardActivity pages are told apart by their presenter's type, 1 for a user's
 * guards and 2 for whom the user guards. The main test opens a guard gift from ChatGiftPopup and
 * checks the diamond charge, the lists and the profile. It then stops guarding with the same
 * button.
 */
package com.ralrorex.hiyin.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.view.popup.ChatGiftPopup;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.mine.GuardActivity;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.module.mine.fragment.GuardFragment;
import com.ralrorex.hiyin.room.RoomScreen;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Guards (J160): who guards me, whom I guard, becoming a guard with a guard gift and stopping. */
@RunWith(RobolectricTestRunner.class)
public class MineGuardTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Creates a store user with a nickname without signing it in.
     */
    private User user(String name) {
        User u = server.server.store().newUser();
        u.nickName = name;
        return u;
    }

    /** The list of the guard page of type 1 (its guards) or 2 (whom it guards). */
    private static GuardFragment page(GuardActivity activity, int type) {
        // Searches only the activity's top-level fragments. It fails with an AssertionError when
        // no page of that type is present.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GuardFragment && ((GuardFragment) f).getPresenter().type == type) {
                return (GuardFragment) f;
            }
        }
        throw new AssertionError("no guard page " + type);
    }

    private static int count(GuardFragment page) {
        RecyclerView rv = page.getView().findViewById(R.id.rv);
        // Returns -1 while the adapter is unset, so a wait on a count keeps polling instead of
        // throwing.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    // J160
    @Test
    public void aGuardGiftMakesMeAGuardWhoCanStop() throws Exception {
        User me = server.signedInUser("我");
        // 1000 diamonds; the guard gift costs 520, leaving 480.
        me.diamond = 1000;
        User star = user("明星");
        // Two guards, timestamped now, fill my type-1 list with two rows.
        me.guardedBy.put(user("甲").userId, System.currentTimeMillis());
        me.guardedBy.put(user("乙").userId, System.currentTimeMillis());
        final GuardActivity mine = new MineTab().open(R.id.ll_guard);
        ServerRule.await(() -> count(page(mine, 1)) == 2);
        ServerRule.await(() -> count(page(mine, 2)) == 0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuardActivity.class).putExtra("toUserId", star.userId);
        // The toUserId extra makes this activity show the other user's guard pages.
        final GuardActivity hers = Robolectric.buildActivity(GuardActivity.class, intent).setup().get();
        final GuardFragment page = page(hers, 1);
        final TextView button = page.getView().findViewById(R.id.tv_guard);
        ServerRule.await(() -> "成为守护".equals(button.getText().toString()));
        RoomScreen.click(button);
        // the gift popup turns to its guard tab (after its own delays), once its tabs have loaded
        final View gifts = page.chatGiftPopup.findViewById(R.id.tv_gift_send_single).getRootView();
        // giftTypeList is private, so reflection is the way to wait until the popup's tabs have
        // loaded before looking for the gift.
        java.lang.reflect.Field tabs = ChatGiftPopup.class.getDeclaredField("giftTypeList");
        tabs.setAccessible(true);
        ServerRule.await(() -> !((java.util.List<?>) tabs.get(page.chatGiftPopup)).isEmpty());
        ServerRule.await(() -> {
            // Each poll advances the main looper by 600 ms, so the popup's delayed switch to the
            // guard tab can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            return RoomScreen.find(gifts, "守护之翼") != null;
        });
        RoomScreen.clickText(gifts, "守护之翼");
        RoomScreen.click(page.chatGiftPopup.findViewById(R.id.tv_gift_send_single));
        ServerRule.await(() -> "解除守护".equals(button.getText().toString()));
        // 1000 − 520 = 480 is left after the gift.
        assertEquals(480, me.diamond);
        assertEquals(1, count(page(hers, 1)));

        // my 我守护的人 lists her with what I gave her (the guard value) and since when
        Intent myIntent = new Intent(RuntimeEnvironment.getApplication(), GuardActivity.class).putExtra("toUserId", me.userId);
        final GuardFragment guarding = page(Robolectric.buildActivity(GuardActivity.class, myIntent).setup().get(), 2);
        ServerRule.await(() -> count(guarding) == 1);
        RecyclerView rows = guarding.getView().findViewById(R.id.rv);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        String row = MineTabTest.texts(rows.getChildAt(0));
        // The row must hold the 520 guard value and a start time formatted as year-month-day
        // hours:minutes.
        assertTrue(row, row.contains("|520|") && row.matches(".*\\|\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}\\|.*"));

        // her profile lists me among her guards, with the days
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra(UserInfoActivity.KEY_USER_ID, String.valueOf(star.userId));
        final UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, profile).setup().get();
        // A guard that started today is shown as one day.
        ServerRule.await(() -> MineTabTest.texts(info).contains("|已守护1天|"));

        // The same button, now reading "解除守护", stops guarding. Her guardedBy map must then be
        // empty.
        RoomScreen.click(button);
        ServerRule.await(() -> "成为守护".equals(button.getText().toString()));
        assertTrue(star.guardedBy.isEmpty());
    }
}
