/*
 * Exercises the wallet screen opened from the mine tab: order creation on the recharge page
 * through Alipay and UnionPay, and the diamond transfer with its record page. The tests find each
 * page as a fragment of WalletActivity, lay out RecyclerViews by hand so their item views exist,
 * and clear the click guards with MineTab.allowClicks between repeated clicks. Results are checked
 * in the store's orders and users, in toasts, and in the HTML the server returns for the records
 * page.
 */
package com.ralrorex.hiyin.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrorex.hiyin.module.mine.fragment.WalletZhuanFragment;
import com.ralrorex.hiyin.server.User;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.mine.WalletActivity;
import com.ralrorex.hiyin.module.mine.fragment.WalletRechargeFragment;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.pay.paytypelibrary.OrderInfo;
import com.pay.paytypelibrary.PayUtil;
import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Recharge (J150) and diamond transfer with its records (J153). */
@RunWith(RobolectricTestRunner.class)
public class MineWalletTest {

    @Rule
    public ServerRule server = new ServerRule();

    // J150
    @Test
    public void rechargeMakesAnUnpaidOrderAndCreditsNothing() throws Exception {
        User me = server.signedInUser("充值");
        me.diamond = 5;
        MineTab tab = new MineTab();
        // Waiting for UserCache.userInfo means the user has loaded before the wallet opens.
        ServerRule.await(() -> UserCache.userInfo != null);
        WalletActivity wallet = tab.open(R.id.ll_money);
        View page = null;
        // Keeps the view of the last WalletRechargeFragment among the wallet's fragments; page
        // stays null if there is none.
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            page = f instanceof WalletRechargeFragment ? f.getView() : page;
        }
        final RecyclerView packs = page.findViewById(R.id.rv_crash);
        final RecyclerView ways = page.findViewById(R.id.rv_recharge_type);
        // Three pay ways are expected once the server's list arrives; the four packs are then
        // checked without a wait.
        ServerRule.await(() -> ways.getAdapter() != null && ways.getAdapter().getItemCount() == 3);
        assertEquals(4, packs.getAdapter().getItemCount());

        page.findViewById(R.id.tv_pay).performClick();
        // Until the agreement box is ticked, the pay button only shows a toast.
        assertEquals("请先阅读并同意充值协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) page.findViewById(R.id.cb_agree)).setChecked(true);
        // Without a measure and layout pass the RecyclerView has no child views to click; a 480 by
        // 800 area is large enough to create the children that are clicked.
        packs.measure(0, 0);
        packs.layout(0, 0, 480, 800);
        packs.getChildAt(1).performClick();
        // Clears the guards so this second pay click is not swallowed as a double tap.
        MineTab.allowClicks();
        page.findViewById(R.id.tv_pay).performClick();
        List<JsonObject> orders = server.server.store().orders;
        ServerRule.await(() -> orders.size() == 1);
        ServerRule.await(() -> ShadowToast.showedToast("您还未安装支付宝客户端"));
        // The order is stored before the Alipay step fails for lack of the app: the second pack is
        // 300 diamonds for 30, and the balance of 5 stays unchanged because nothing was paid.
        assertEquals("30", orders.get(0).get("totalAmount").getAsString());
        assertEquals("300钻石", orders.get(0).get("productName").getAsString());
        assertEquals(5, me.diamond);

        // 银联: the SAND cashier's order, paid through UnionPay, whose stand-in answers cancel
        ways.measure(0, 0);
        ways.layout(0, 0, 480, 800);
        // The third pay way must read 银联 before it is chosen.
        assertEquals("银联", MineTabTest.texts(ways.getChildAt(2)).replace("|", ""));
        ways.getChildAt(2).performClick();
        OrderInfo union = new OrderInfo();
        union.setTradeNo("TN1");
        // PayUtil is given an order with trade number TN1 for the test, and the payment is then
        // expected to end with the 用户取消支付 toast; the finally block clears it so later tests get
        // the normal path.
        PayUtil.setOrderInfoForTest(union);
        try {
            MineTab.allowClicks();
            page.findViewById(R.id.tv_pay).performClick();
            ServerRule.await(() -> ShadowToast.showedToast("用户取消支付"));
        } finally {
            PayUtil.setOrderInfoForTest(null);
        }
        assertEquals(2, orders.size());
        // The UnionPay attempt adds a second order, which stays unpaid, and the diamond balance is
        // unchanged.
        assertFalse(orders.get(1).get("paid").getAsBoolean());
        assertEquals(5, me.diamond);
    }

    // J153
    @Test
    public void transferMovesDiamondsAndRefusesMoreThanTheBalance() throws Exception {
        User me = server.signedInUser("giver");
        me.diamond = 100;
        me.openSend = 1;
        User friend = server.server.store().newUser();
        friend.nickName = "收钻";
        MineTab tab = new MineTab();
        ServerRule.await(() -> UserCache.userInfo != null);
        WalletActivity wallet = tab.open(R.id.ll_money);
        SlidingTabLayout tabs = wallet.findViewById(R.id.tab);
        assertEquals("转赠", tabs.getTitleView(2).getText().toString());
        ((View) tabs.getTitleView(2).getParent()).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("转赠记录", ((TextView) wallet.findViewById(R.id.tv_comment_right)).getText().toString());
        WalletZhuanFragment zhuan = null;
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            // Keeps the last WalletZhuanFragment found among the wallet's fragments.
            zhuan = f instanceof WalletZhuanFragment ? (WalletZhuanFragment) f : zhuan;
        }
        View root = zhuan.getView();
        final TextView balance = root.findViewById(R.id.tv_zhuan_diamond);
        // A balance of 100 is shown as "钻石余额: 100" once the server's values arrive.
        ServerRule.await(() -> "钻石余额: 100".equals(balance.getText().toString()));

        ((EditText) root.findViewById(R.id.et_zhuan_user)).setText(String.valueOf(friend.userId));
        ((EditText) root.findViewById(R.id.et_zhuan_num)).setText("150");
        root.findViewById(R.id.tv_zhuan_commit).performClick();
        // 150 is more than the balance of 100, so the transfer is refused with a toast.
        ServerRule.await(() -> ShadowToast.showedToast("钻石余额不足"));

        ((EditText) root.findViewById(R.id.et_zhuan_num)).setText("30");
        root.findViewById(R.id.tv_zhuan_commit).performClick();
        // Sending 30 of 100 leaves 70 on the page and credits the friend with 30.
        ServerRule.await(() -> "钻石余额: 70".equals(balance.getText().toString()));
        assertEquals(30, friend.diamond);

        // 转赠记录: the page the server renders for me lists it, to whom, how much and when
        MineTab.allowClicks();
        wallet.findViewById(R.id.tv_comment_right).performClick();
        BrowserActivity records = MineTab.start(shadowOf(wallet).getNextStartedActivity());
        // The WebView is the first child of ll_content_web, and its last loaded URL is the records
        // page.
        WebView web = (WebView) ((ViewGroup) records.findViewById(R.id.ll_content_web)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The page is fetched directly over HTTP with the cookies CookieManager holds for that
        // URL, so the server can tell whose records to render.
        c.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        String html = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The pattern requires a list item naming the friend with their id, 30钻石, and a time in
        // year-month-day hour:minute form; the HTML is passed as the failure message.
        assertTrue(html, html.matches(".*<li>转赠给 收钻\\(ID " + friend.userId + "\\) 30钻石 \\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}</li>.*"));
    }
}
