/*
 * Checks the exchange of earnings for diamonds from the wallet's exchange page. A user who is in
 * no guild is refused with a toast. After the user is put into a guild in the server store, the
 * wallet is reopened and a popup exchange of 100 diamonds goes through. A later try for 300 is
 * refused. exchangePage finds the page, and MineTab opens screens and reads views in the popup
 * window.
 */
package com.ralrorex.hiyin.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.mine.WalletActivity;
import com.ralrorex.hiyin.module.mine.fragment.WalletExchangeFragment;
import com.ralrorex.hiyin.server.GuildStore;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Exchanging earnings into diamonds (J151) on the wallet's exchange page: guild members only;
 * n diamonds cost n * (1 + the ratio), and no more than the shown maximum.
 */
@RunWith(RobolectricTestRunner.class)
public class MineExchangeTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Returns the root view of the first WalletExchangeFragment among the wallet's fragments, or
     * null if none is attached.
     */
    private static View exchangePage(WalletActivity wallet) {
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            if (f instanceof WalletExchangeFragment) {
                return f.getView();
            }
        }
        return null;
    }

    // J151
    @Test
    public void exchangeNeedsAGuildAndCostsTheShownRatio() throws Exception {
        User me = server.signedInUser("兑换");
        // 220 of earnings is enough for 100 diamonds at 110, leaving 110, but not for 300, which
        // would cost 330.
        me.earnings[1] = 220;
        MineTab tab = new MineTab();
        // The wallet is opened only once the user info is cached.
        ServerRule.await(() -> UserCache.userInfo != null);
        View page = exchangePage(tab.open(R.id.ll_money));
        MineTab.allowClicks();
        page.findViewById(R.id.tv_excharge_zuan).performClick();
        // No guild holds the user yet, so the exchange button only toasts.
        assertEquals("请先加入公会", ShadowToast.getTextOfLatestToast());

        // A guild with the user as a member goes straight into the server store, and the wallet is
        // opened again so the new membership is read.
        GuildStore.Guild guild = new GuildStore.Guild();
        guild.id = 1001;
        guild.members.put(me.userId, GuildStore.MEMBER);
        server.server.store().guilds.guilds.put(guild.id, guild);
        final WalletActivity wallet = tab.open(R.id.ll_money);
        final View exchange = exchangePage(wallet);
        // The click is retried until the popup's amount field appears in the top window.
        ServerRule.await(() -> {
            MineTab.allowClicks();
            exchange.findViewById(R.id.tv_excharge_zuan).performClick();
            return MineTab.topWindowView(wallet, R.id.ed_num) != null;
        });
        ((EditText) MineTab.topWindowView(wallet, R.id.ed_num)).setText("100");
        MineTab.topWindowView(wallet, R.id.tv_crash).performClick();
        MineTab.allowClicks();
        MineTab.topWindowView(wallet, R.id.ok).performClick();
        // 100 diamonds at a ratio of 0.1 cost 110, so earnings fall from 220 to 110.
        ServerRule.await(() -> me.diamond == 100);
        assertEquals(110.0, me.earnings[1], 1e-9);

        // the new balance closes the popup: open it again
        ServerRule.await(() -> MineTab.topWindowView(wallet, R.id.ed_num) == null);
        // Reopen the popup the same way, retrying until the amount field shows.
        ServerRule.await(() -> {
            MineTab.allowClicks();
            exchange.findViewById(R.id.tv_excharge_zuan).performClick();
            return MineTab.topWindowView(wallet, R.id.ed_num) != null;
        });
        ((EditText) MineTab.topWindowView(wallet, R.id.ed_num)).setText("300");
        MineTab.topWindowView(wallet, R.id.tv_crash).performClick();
        // 300 diamonds would cost 330, more than the 110 left, so the exchange is refused before
        // any server call and the diamond count stays 100.
        assertEquals("钻石数量不足", ShadowToast.getTextOfLatestToast());
        assertEquals(100, me.diamond);
    }
}
