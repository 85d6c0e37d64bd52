package com.ralrorex.hiyin.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.mine.GiftBulletinActivity;
import com.ralrorex.hiyin.server.GiftState;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Iterator;

/**
 * The gift bulletin (J170): nothing in the program opens GiftBulletinActivity, so the test starts
 * it as its own start method does; its 最新 page lists the gifts the server says I received.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftBulletinTest {

    @Rule
    public ServerRule server = new ServerRule();

    // J170
    @Test
    public void latestPageListsTheGiftsIReceived() throws Exception {
        User me = server.signedInUser("公告");
        GiftState gifts = server.server.store().gifts;
        Iterator<Integer> ids = gifts.gifts.keySet().iterator();
        GiftState.tally(gifts.received, me.userId, ids.next(), 3);
        GiftState.tally(gifts.received, me.userId, ids.next(), 1);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GiftBulletinActivity.start(from, me.userId);
        GiftBulletinActivity bulletin = MineTab.start(shadowOf(from).getNextStartedActivity());
        final RecyclerView list = bulletin.findViewById(R.id.rv_data);
        ServerRule.await(() -> list.getAdapter().getItemCount() == 2);
    }
}
