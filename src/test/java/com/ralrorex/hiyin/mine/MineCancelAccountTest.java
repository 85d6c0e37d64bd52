/*
 * Drives account cancellation end to end under Robolectric: a signed-in user goes from the mine
 * tab through settings and account security to the cancel screen, each screen started from the
 * intent the previous one fired. Committing with no cause chosen must only toast. After a cause is
 * picked, the test checks that the server store has no such user, the cached user id is 0 and the
 * login activity was started.
 */
package com.ralrorex.hiyin.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.mine.LogoutAccountActivity;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Cancelling my account (J167): 设置 → 账号与安全 → 注销账号, a cause is required; then the
 * server forgets the account and the app signs out to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MineCancelAccountTest {

    @Rule
    public ServerRule server = new ServerRule();

    // J167
    @Test
    public void cancelNeedsACauseThenTheAccountIsGone() throws Exception {
        User me = server.signedInUser("注销");
        android.app.Activity set = new MineTab().open(R.id.ll_set);
        set.findViewById(R.id.tv_set_account).performClick();
        // A click only records the next intent on the shadow, so each following screen is started
        // from the intent the previous activity fired.
        android.app.Activity safe = MineTab.start(shadowOf(set).getNextStartedActivity());
        safe.findViewById(R.id.tv_safe_logout).performClick();
        final LogoutAccountActivity cancel = MineTab.start(shadowOf(safe).getNextStartedActivity());
        final RecyclerView causes = cancel.findViewById(R.id.rv_report_reason);
        // Wait for the four causes to load, so the commit check below runs against a filled list.
        ServerRule.await(() -> causes.getAdapter().getItemCount() == 4);

        cancel.findViewById(R.id.tv_report_commit).performClick();
        assertEquals("请选择注销原因", ShadowToast.getTextOfLatestToast());

        // Measuring and laying out the list by hand gives the RecyclerView real child rows;
        // without it getChildAt returns null.
        causes.measure(0, 0);
        causes.layout(0, 0, 1000, 2000);
        causes.getChildAt(1).performClick();
        cancel.findViewById(R.id.tv_report_commit).performClick();
        // The screen finishes only after the server handles the cancel, so the store and cache
        // checks must wait for it.
        ServerRule.await(cancel::isFinishing);
        assertNull(server.server.store().user(me.userId));
        assertEquals(0, UserCache.userId);
        assertEquals("com.ralrorex.hiyin.module.login.LoginActivity",
                shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());
    }
}
