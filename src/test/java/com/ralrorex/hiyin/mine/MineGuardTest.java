package com.ralrorex.hiyin.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.mine.GuardActivity;
import com.ralrorex.hiyin.module.mine.fragment.GuardFragment;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Guards (J160): who guards me, whom I guard, and stopping a guard. */
@RunWith(RobolectricTestRunner.class)
public class MineGuardTest {

    @Rule
    public ServerRule server = new ServerRule();

    private User user(String name) {
        User u = server.server.store().newUser();
        u.nickName = name;
        return u;
    }

    /** The list of the guard page of type 1 (its guards) or 2 (whom it guards). */
    private static GuardFragment page(GuardActivity activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GuardFragment && ((GuardFragment) f).getPresenter().type == type) {
                return (GuardFragment) f;
            }
        }
        throw new AssertionError("no guard page " + type);
    }

    private static int count(GuardFragment page) {
        RecyclerView rv = page.getView().findViewById(R.id.rv);
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    // J160
    @Test
    public void guardsAreListedAndAGuardCanStop() throws Exception {
        User me = server.signedInUser("我");
        User star = user("明星");
        me.guardedBy.add(user("甲").userId);
        me.guardedBy.add(user("乙").userId);
        star.guardedBy.add(me.userId);
        final GuardActivity mine = new MineTab().open(R.id.ll_guard);
        ServerRule.await(() -> count(page(mine, 1)) == 2);
        ServerRule.await(() -> count(page(mine, 2)) == 1);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuardActivity.class).putExtra("toUserId", star.userId);
        final GuardActivity hers = Robolectric.buildActivity(GuardActivity.class, intent).setup().get();
        final TextView button = page(hers, 1).getView().findViewById(R.id.tv_guard);
        ServerRule.await(() -> "解除守护".equals(button.getText().toString()));
        assertEquals(1, count(page(hers, 1)));
        button.performClick();
        ServerRule.await(() -> "成为守护".equals(button.getText().toString()));
        assertTrue(star.guardedBy.isEmpty());
    }
}
