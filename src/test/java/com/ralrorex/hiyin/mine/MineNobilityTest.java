/*
 * Robolectric tests of the member centre. A nobility purchase goes through the pay window, refused
 * when diamonds run short and charged for two months when they suffice. The tests also cover the
 * plutocrat requirement text and the hall of fame list. Each test sets fields on store users,
 * opens MemberActivity from the mine tab, and reads the normal page found among its fragments.
 */
package com.ralrorex.hiyin.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.mine.CelebrityListActivity;
import com.ralrorex.hiyin.module.mine.MemberActivity;
import com.ralrorex.hiyin.module.mine.fragment.MemberNormalFragment;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** Nobility (J155) from the member centre, its plutocrat page (J156) and hall of fame (J157). */
@RunWith(RobolectricTestRunner.class)
public class MineNobilityTest {

    @Rule
    public ServerRule server = new ServerRule();

    // J155
    @Test
    public void nobilityIsBoughtWithDiamondsOrSendsToRecharge() throws Exception {
        User me = server.signedInUser("贵族");
        // 500 diamonds is too few for one month, so the first purchase is refused.
        me.diamond = 500;
        final MemberActivity member = new MineTab().open(R.id.ll_vip);
        View page = null;
        // The last MemberNormalFragment's view is kept. The later lookups need it to be non-null.
        for (Fragment f : member.getSupportFragmentManager().getFragments()) {
            page = f instanceof MemberNormalFragment ? f.getView() : page;
        }
        final TextView pay = page.findViewById(R.id.tv_pay);
        // "立即开通" marks a user without nobility.
        ServerRule.await(() -> "立即开通".equals(pay.getText().toString()));
        // the privilege grid shows each privilege's icon from the server
        final RecyclerView privileges = page.findViewById(R.id.rv_item);
        ServerRule.await(() -> privileges.getAdapter().getItemCount() == 1);
        privileges.measure(0, 0);
        privileges.layout(0, 0, 480, 800);
        final ImageView icon = privileges.getChildAt(0).findViewById(R.id.iv_icon);
        ServerRule.await(() -> icon.getDrawable() != null);

        MineTab.allowClicks();
        // The page's pay button opens a window, and its own tv_pay confirms the purchase.
        pay.performClick();
        MineTab.allowClicks();
        MineTab.topWindowView(member, R.id.tv_pay).performClick();
        ServerRule.await(() -> MineTab.topWindowView(member, R.id.info) != null
                && "钻石余额不足，是否去充值？".equals(((TextView) MineTab.topWindowView(member, R.id.info)).getText().toString()));
        // The refused purchase leaves vip at 0.
        assertEquals(0, me.vip);

        // two months: the first at the opening price, the second at the renewal price
        me.diamond = 1900;
        MineTab.allowClicks();
        pay.performClick();
        // iv_right raises the month count to two, so the price shown is 1800.
        MineTab.topWindowView(member, R.id.iv_right).performClick();
        assertEquals("1800", ((TextView) MineTab.topWindowView(member, R.id.tv_money)).getText().toString());
        MineTab.allowClicks();
        MineTab.topWindowView(member, R.id.tv_pay).performClick();
        ServerRule.await(() -> ShadowToast.showedToast("购买成功"));
        assertEquals(1, me.vip);
        // 1900 − 1800 = 100 diamonds left, and vip becomes 1.
        assertEquals(100, me.diamond);
        // After buying, the button reads "立即续费".
        ServerRule.await(() -> "立即续费".equals(pay.getText().toString()));
    }

    // J156
    @Test
    public void plutocratPageShowsWhatTheFirstTierNeeds() throws Exception {
        server.signedInUser("神豪");
        final MemberActivity member = new MineTab().open(R.id.ll_vip);
        // With no spending seeded, the plutocrat page states what the first tier still needs.
        ServerRule.await(() -> MineTabTest.texts(member).contains("|还需1000元下月获得一星神豪身份|"));
    }

    // J157
    @Test
    public void hallOfFameRanksTheNoblesHighestFirst() throws Exception {
        server.signedInUser("看客");
        String[] names = {"男爵甲", "公爵乙", "平民丙"};
        // Two nobles, with vip 2 and 6, and one user with vip 0 who should not be listed.
        int[] vips = {2, 6, 0};
        for (int i = 0; i < names.length; i++) {
            User u = server.server.store().newUser();
            u.nickName = names[i];
            u.vip = vips[i];
        }
        final MemberActivity member = new MineTab().open(R.id.ll_vip);
        View page = null;
        for (Fragment f : member.getSupportFragmentManager().getFragments()) {
            page = f instanceof MemberNormalFragment ? f.getView() : page;
        }
        final View celebrity = page.findViewById(R.id.iv_celebrity);
        ServerRule.await(() -> celebrity.getVisibility() == View.VISIBLE);
        MineTab.allowClicks();
        celebrity.performClick();
        // The hall of fame is the activity started by the celebrity icon's click.
        CelebrityListActivity hall = MineTab.start(shadowOf(member).getNextStartedActivity());
        final RecyclerView rv = hall.findViewById(R.id.rv);
        // Only the two nobles are listed, so the user with vip 0 is left out.
        ServerRule.await(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        // The higher vip, 6, comes first.
        assertTrue(MineTabTest.texts(rv.getChildAt(0)).contains("公爵乙"));
        assertTrue(MineTabTest.texts(rv.getChildAt(1)).contains("男爵甲"));
    }
}
