package com.ralrorex.hiyin.mine;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.mine.GiftWallActivity;
import com.ralrorex.hiyin.module.mine.fragment.GiftWallListFragment;
import com.ralrorex.hiyin.server.GiftState;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Iterator;

/** The gift wall (J159): the catalogue with what the user received or sent lit. */
@RunWith(RobolectricTestRunner.class)
public class MineGiftWallTest {

    @Rule
    public ServerRule server = new ServerRule();

    private static RecyclerView list(java.util.List<Fragment> fragments, int type) {
        for (Fragment f : fragments) {
            if (f instanceof GiftWallListFragment && ((GiftWallListFragment) f).getPresenter().type == type) {
                return f.getView().findViewById(R.id.rv);
            }
            RecyclerView inner = f.isAdded() ? list(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static RecyclerView list(GiftWallActivity wall, int type) {
        return list(wall.getSupportFragmentManager().getFragments(), type);
    }

    // J159
    @Test
    public void wallLightsTheGiftsReceivedAndSent() throws Exception {
        User me = server.signedInUser("收礼");
        GiftState gifts = server.server.store().gifts;
        final int all = gifts.gifts.size();
        Iterator<Integer> ids = gifts.gifts.keySet().iterator();
        int first = ids.next();
        GiftState.tally(gifts.received, me.userId, first, 3);
        GiftState.tally(gifts.received, me.userId, ids.next(), 1);
        GiftState.tally(gifts.sent, me.userId, first, 2);

        final GiftWallActivity wall = new MineTab().open(R.id.ll_gift);
        final TextView light = wall.findViewById(R.id.tv_light);
        ServerRule.await(() -> ("点亮：2/" + all).equals(light.getText().toString()));
        final RecyclerView received = list(wall, 1);
        ServerRule.await(() -> received.getAdapter().getItemCount() == all);
        received.measure(0, 0);
        received.layout(0, 0, 480, 4000);
        assertTrue(MineTabTest.texts(received.getChildAt(0)).contains("x3"));
        final RecyclerView sent = list(wall, 2);
        ServerRule.await(() -> sent != null && sent.getAdapter().getItemCount() == all);
        sent.measure(0, 0);
        sent.layout(0, 0, 480, 4000);
        assertTrue(MineTabTest.texts(sent.getChildAt(0)).contains("x2"));
    }
}
