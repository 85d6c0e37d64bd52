/*
 * Drives RoomActivity's "more" sheet against the test server that ServerRule runs. A signed-in
 * user enters a room, and the test waits until both banner lists of the activity hold two entries.
 * It then taps each row of the top strip and of the lower list in turn. The top-strip entries open
 * in-room panels, which the test closes through their blank area. The list entries start other
 * activities, which are read back from the activity's Robolectric shadow.
 */
package com.ralrorex.hiyin.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.guild.GuildActivity;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The room's activities: the "more" sheet's rows and list. */
@RunWith(RobolectricTestRunner.class)
public class RoomActivitiesTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** Opens the "more" sheet and taps entry i of its list (R.id.rv) or top row (R.id.ry_action). */
    private static void tap(RoomActivity activity, int listId, int i) throws Exception {
        // The sheet is reopened on every call, because a tapped entry, or the blank-area click
        // that closes a panel, leaves it shut.
        RoomScreen.click(activity.findViewById(R.id.iv_bottom_more));
        RecyclerView rv = (RecyclerView) RoomScreen.shown(listId);
        // Scrolling first and then laying out at a fixed 1080 by 400 makes the layout manager bind
        // row i, so findViewByPosition returns a view for it.
        rv.scrollToPosition(i);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 400);
        RoomScreen.click(rv.getLayoutManager().findViewByPosition(i));
    }

    // J81
    @Test
    public void theMoreSheetOpensTheChestTheSeaAWebEventAndTheGuildEntry() throws Exception {
        User me = server.signedInUser("玩家");
        RoomActivity activity = RoomScreen.enter(server, me, "活动房");
        // The entries arrive from the server asynchronously; waiting for two in each list keeps
        // indices 0 and 1 below in range.
        ServerRule.await(() -> activity.bannerDataAction.size() == 2 && activity.bannerDataActionMore.size() == 2);

        tap(activity, R.id.ry_action, 0);
        assertNotNull(RoomScreen.shown(R.id.web_view));
        // Closing the panel through its blank area lets the next tap reach the sheet again.
        RoomScreen.click(RoomScreen.shown(R.id.iv_blank));
        tap(activity, R.id.ry_action, 1);
        assertNotNull(RoomScreen.shown(R.id.iv_pool));
        RoomScreen.click(RoomScreen.shown(R.id.iv_blank));

        tap(activity, R.id.rv, 0);
        Intent web = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        tap(activity, R.id.rv, 1);
        // The guild entry's activity is awaited rather than read at once, as it may be started
        // after the click returns.
        ServerRule.await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(GuildActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
