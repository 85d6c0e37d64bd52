package com.ralrorex.hiyin.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.auth.AuthExchangeActivity;
import com.ralrorex.hiyin.module.guild.BindCardActivity;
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
 * Withdrawing earnings (J152) from the wallet's exchange page: real-named guild members only; the
 * card is bound on BindCardActivity, and n yuan take 10 n of the earnings.
 */
@RunWith(RobolectricTestRunner.class)
public class MineWithdrawTest {

    @Rule
    public ServerRule server = new ServerRule();

    private User member(double earnings) {
        User me = server.signedInUser("提现");
        me.earnings[0] = earnings;
        GuildStore.Guild guild = new GuildStore.Guild();
        guild.id = 1001;
        guild.members.put(me.userId, GuildStore.MEMBER);
        server.server.store().guilds.guilds.put(guild.id, guild);
        return me;
    }

    /** What 提现 started instead of the popup, if anything. */
    private Intent opened;

    /**
     * Clicks 提现 until the page knows the guild and the convert info, and returns the popup's
     * views (null if another screen opened); a popup the page's reloads close is opened again.
     * The popup is ready once it shows the balance and the server's amounts have come (the first
     * is chosen).
     */
    private View withdraw(final WalletActivity wallet, double balance) throws Exception {
        View page = null;
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            if (f instanceof WalletExchangeFragment) {
                page = f.getView();
            }
        }
        final View button = page.findViewById(R.id.tv_recharge_dou);
        final TextView[] need = new TextView[1];
        opened = null;
        ServerRule.await(() -> {
            need[0] = (TextView) MineTab.topWindowView(wallet, R.id.tv_need_bin);
            if (need[0] == null) {
                MineTab.allowClicks();
                button.performClick();
                opened = shadowOf(wallet).getNextStartedActivity();
            }
            return opened != null || need[0] != null && need[0].length() > 0 && shows(need[0], balance);
        });
        return opened != null ? null : need[0].getRootView();
    }

    /** Whether the popup of need shows balance (its own tv_money, not an amount item's). */
    private static boolean shows(View need, double balance) {
        android.view.ViewGroup popup = (android.view.ViewGroup) need.getParent();
        for (int i = 0; i < popup.getChildCount(); i++) {
            if (popup.getChildAt(i).getId() == R.id.tv_money) {
                return String.valueOf(balance).equals(((TextView) popup.getChildAt(i)).getText().toString());
            }
        }
        return false;
    }

    // J152
    @Test
    public void withdrawToABoundCard() throws Exception {
        User me = member(150);
        server.server.store().home.realNames.put(me.userId, new String[]{"张三", "110101199001011234"});
        WalletActivity wallet = new MineTab().open(R.id.ll_money);
        View popup = withdraw(wallet, 150);
        MineTab.allowClicks();
        popup.findViewById(R.id.ll_card_bind).performClick();
        BindCardActivity bind = MineTab.start(shadowOf(wallet).getNextStartedActivity());
        ((EditText) bind.findViewById(R.id.et_bank_name)).setText("招商银行");
        ((EditText) bind.findViewById(R.id.et_bank_no)).setText("6225880112345678");
        bind.findViewById(R.id.tv_submit).performClick();
        ServerRule.await(bind::isFinishing);

        // The wallet reloads its convert info: the popup now offers the card, 10 yuan first.
        ServerRule.await(() -> MineTab.topWindowView(wallet, R.id.tv_crash) == null);
        popup = withdraw(wallet, 150);
        assertEquals(View.VISIBLE, popup.findViewById(R.id.iv_card_gou).getVisibility());
        popup.findViewById(R.id.tv_crash).performClick();
        ServerRule.await(() -> ShadowToast.showedToast("提现成功,请等待后台审核"));
        assertEquals(50, me.earnings[0], 1e-9);

        // 10 yuan need 100 of the 50 left.
        withdraw(wallet, 50).findViewById(R.id.tv_crash).performClick();
        assertEquals("提现失败", ShadowToast.getTextOfLatestToast());
        assertEquals(50, me.earnings[0], 1e-9);
    }

    @Test
    public void checksOnTheWay() throws Exception {
        User me = member(150);
        WalletActivity wallet = new MineTab().open(R.id.ll_money);
        // Not real-named: the real-name form opens instead of the popup.
        assertNull(withdraw(wallet, 150));
        assertEquals(AuthExchangeActivity.class.getName(), opened.getComponent().getClassName());

        server.server.store().home.realNames.put(me.userId, new String[]{"张三", "110101199001011234"});
        wallet = new MineTab().open(R.id.ll_money);
        View popup = withdraw(wallet, 150);
        // No card chosen yet; WeChat can't be bound without its app.
        popup.findViewById(R.id.tv_crash).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        MineTab.allowClicks();
        popup.findViewById(R.id.ll_wx_bind).performClick();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());

        MineTab.allowClicks();
        popup.findViewById(R.id.ll_card_bind).performClick();
        BindCardActivity bind = MineTab.start(shadowOf(wallet).getNextStartedActivity());
        ((EditText) bind.findViewById(R.id.et_bank_name)).setText("招商银行");
        ((EditText) bind.findViewById(R.id.et_bank_no)).setText("1234");
        bind.findViewById(R.id.tv_submit).performClick();
        ServerRule.await(() -> ShadowToast.showedToast("请输入正确的银行卡号"));
    }
}
