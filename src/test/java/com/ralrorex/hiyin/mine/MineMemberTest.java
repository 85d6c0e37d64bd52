package com.ralrorex.hiyin.mine;

import static org.junit.Assert.assertFalse;

import android.view.View;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.mine.VipSetActivity;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** VIP privilege switches (J158): kept by the server for members, refused to others. */
@RunWith(RobolectricTestRunner.class)
public class MineMemberTest {

    @Rule
    public ServerRule server = new ServerRule();

    // J158
    @Test
    public void memberStealthSwitchIsKept() throws Exception {
        User me = server.signedInUser("noble");
        me.vip = 2;
        VipSetActivity set = Robolectric.buildActivity(VipSetActivity.class).setup().get();
        final View room = set.findViewById(R.id.iv_room);
        final View piao = set.findViewById(R.id.rl_piao);
        ServerRule.await(() -> piao.getVisibility() == View.GONE);
        room.performClick();
        ServerRule.await(() -> room.isSelected());

        VipSetActivity again = Robolectric.buildActivity(VipSetActivity.class).setup().get();
        final View roomAgain = again.findViewById(R.id.iv_room);
        ServerRule.await(() -> roomAgain.isSelected());
        assertFalse(again.findViewById(R.id.iv_rank).isSelected());
    }

    // J158
    @Test
    public void switchesNeedAMembership() throws Exception {
        server.signedInUser("plain");
        VipSetActivity set = Robolectric.buildActivity(VipSetActivity.class).setup().get();
        final View piao = set.findViewById(R.id.rl_piao);
        ServerRule.await(() -> piao.getVisibility() == View.GONE);
        set.findViewById(R.id.iv_follow).performClick();
        ServerRule.await(() -> ShadowToast.showedToast("开通贵族后才能使用该特权(1)"));
        assertFalse(set.findViewById(R.id.iv_follow).isSelected());
    }
}
