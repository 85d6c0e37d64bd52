/*
 * Robolectric tests of VipSetActivity's privilege switches and of MemberActivity's privilege
 * grids. The switch tests set or leave the user's vip field, click a switch, and check that the
 * server kept or refused it. They do this by opening a fresh activity or by looking for the
 * refusal toast. The member-centre tests tap the first privilege of each tab's grid and read the
 * shared card area. They also detach and reattach the plutocrat page to check that its banner
 * loads again.
 */
package com.ralrorex.hiyin.mine;

import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.mine.MemberActivity;
import com.ralrorex.hiyin.module.mine.VipSetActivity;
import com.ralrorex.hiyin.module.mine.fragment.MemberNormalFragment;
import com.ralrorex.hiyin.module.mine.fragment.MemberShenFragment;
import com.ralrorex.hiyin.server.User;
import com.youth.banner.Banner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** VIP privilege switches (J158): kept by the server for members, refused to others; the member centre's privilege cards. */
@RunWith(RobolectricTestRunner.class)
public class MineMemberTest {

    @Rule
    public ServerRule server = new ServerRule();

    // J158
    @Test
    public void memberStealthSwitchIsKept() throws Exception {
        User me = server.signedInUser("noble");
        // A nonzero vip makes this user a member, whom the server lets change switches.
        me.vip = 2;
        VipSetActivity set = Robolectric.buildActivity(VipSetActivity.class).setup().get();
        final View room = set.findViewById(R.id.iv_room);
        final View piao = set.findViewById(R.id.rl_piao);
        // Waits for rl_piao to be hidden before clicking anything.
        ServerRule.await(() -> piao.getVisibility() == View.GONE);
        room.performClick();
        // The switch shows as selected only after the click's request has gone through.
        ServerRule.await(() -> room.isSelected());

        // A fresh activity reads the switches back from the server: only the room switch was
        // turned on, so iv_rank stays off.
        VipSetActivity again = Robolectric.buildActivity(VipSetActivity.class).setup().get();
        final View roomAgain = again.findViewById(R.id.iv_room);
        ServerRule.await(() -> roomAgain.isSelected());
        assertFalse(again.findViewById(R.id.iv_rank).isSelected());
    }

    // J158
    @Test
    public void switchesNeedAMembership() throws Exception {
        // The user keeps the default vip of a non-member.
        server.signedInUser("plain");
        VipSetActivity set = Robolectric.buildActivity(VipSetActivity.class).setup().get();
        final View piao = set.findViewById(R.id.rl_piao);
        ServerRule.await(() -> piao.getVisibility() == View.GONE);
        set.findViewById(R.id.iv_follow).performClick();
        // The server's refusal is shown as this toast, and the switch is left off.
        ServerRule.await(() -> ShadowToast.showedToast("开通贵族后才能使用该特权(1)"));
        assertFalse(set.findViewById(R.id.iv_follow).isSelected());
    }

    // J155, J156
    @Test
    public void eachTabsPrivilegeOpensItsOwnCard() throws Exception {
        server.signedInUser("会员");
        MemberActivity member = new MineTab().open(R.id.ll_vip);
        View cards = member.findViewById(R.id.rl_vp_blank);
        // The normal tab's first privilege opens its card in rl_vp_blank.
        tapFirstPrivilege(member, MemberNormalFragment.class);
        ServerRule.await(() -> MineTabTest.texts(cards).contains("贵族标识|"));
        // Back is pressed before switching tabs. The next check requires the card area to be
        // visible again and to hold only the plutocrat card.
        member.onBackPressed();
        CommonTabLayout tabs = member.findViewById(R.id.tab_title);
        ((View) tabs.getTitleView(1).getParent().getParent()).performClick();
        tapFirstPrivilege(member, MemberShenFragment.class);
        ServerRule.await(() -> cards.getVisibility() == View.VISIBLE && MineTabTest.texts(cards).contains("一星神豪标识|"));
        assertFalse(MineTabTest.texts(cards).contains("贵族标识|"));
    }

    // J156
    @Test
    public void shenBannerIsShownAgainWhenItsViewIsRecreated() throws Exception {
        server.signedInUser("神豪");
        MemberActivity member = new MineTab().open(R.id.ll_vip);
        CommonTabLayout tabs = member.findViewById(R.id.tab_title);
        ((View) tabs.getTitleView(1).getParent().getParent()).performClick();
        FragmentManager fm = member.getSupportFragmentManager();
        MemberShenFragment shen = null;
        // The last MemberShenFragment in the list is kept.
        for (Fragment f : fm.getFragments()) {
            shen = f instanceof MemberShenFragment ? (MemberShenFragment) f : shen;
        }
        final Banner first = shen.getView().findViewById(R.id.banner);
        ServerRule.await(() -> first.getAdapter() != null && first.getAdapter().getRealCount() > 0);
        // Detaching and reattaching destroys and re-creates the fragment's view, so the second
        // Banner is a new view that must be filled again.
        fm.beginTransaction().detach(shen).commitNow();
        fm.beginTransaction().attach(shen).commitNow();
        final Banner again = shen.getView().findViewById(R.id.banner);
        ServerRule.await(() -> again.getAdapter() != null && again.getAdapter().getRealCount() > 0);
    }

    /** Taps the first privilege icon of the member tab page's grid once it has loaded. */
    private static void tapFirstPrivilege(MemberActivity member, Class<? extends Fragment> page) throws Exception {
        RecyclerView grid = null;
        // Takes the grid from the last fragment of the given class. Its view must already exist.
        for (Fragment f : member.getSupportFragmentManager().getFragments()) {
            grid = page.isInstance(f) ? f.getView().findViewById(R.id.rv_item) : grid;
        }
        final RecyclerView privileges = grid;
        // Each grid is expected to load exactly one privilege before it is laid out and tapped.
        ServerRule.await(() -> privileges.getAdapter().getItemCount() == 1);
        privileges.measure(0, 0);
        privileges.layout(0, 0, 480, 800);
        MineTab.allowClicks();
        privileges.getChildAt(0).performClick();
    }
}
