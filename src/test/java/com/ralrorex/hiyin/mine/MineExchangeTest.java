package com.ralrorex.hiyin.mine;

import static org.junit.Assert.assertEquals;



import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.model.bean.user.ConvertInfo;
import com.ralrorex.hiyin.module.mine.presenter.WalletExchangePresenter;
import com.ralrorex.hiyin.module.mine.view.IViewWalletExchange;
import com.ralrorex.hiyin.network.bean.AgreementBean;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Exchanging earnings into diamonds (J151) through the wallet's exchange presenter (its fragment
 * waits for the wallet screen, still left out): n diamonds cost n * (1 + the shown ratio).
 */
@RunWith(RobolectricTestRunner.class)
public class MineExchangeTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Records what the presenter hands to WalletExchangeFragment. */
    static class Screen extends ProgressScreen<WalletExchangePresenter> implements IViewWalletExchange {
        ConvertInfo info;
        int refreshed;

        public void refreshConvertInfo(ConvertInfo c) { info = c; refreshed++; }
        public void refreshPopup() { }
        public void hidePopup() { }
        public void agreementSuccess(AgreementBean b) { }
    }

    // J151
    @Test
    public void exchangeCostsTheShownRatioAndNeedsTheBalance() throws Exception {
        User me = server.signedInUser("earner");
        me.earnings[0] = 210;
        final Screen screen = new Screen();
        WalletExchangePresenter presenter = new WalletExchangePresenter(screen.activity, screen);
        presenter.convertInfo();
        ServerRule.await(() -> screen.info != null);
        assertEquals(0.05, screen.info.userConvert1.convertRatio, 1e-9);

        presenter.convertCurrency(100, 1);
        ServerRule.await(() -> screen.refreshed == 2);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(105.0, screen.info.userConvert1.userConvert, 1e-9);
        assertEquals(100, me.diamond);

        presenter.convertCurrency(101, 1);
        ServerRule.await(() -> "可兑换余额不足(1)".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, me.diamond);
    }
}
