/*
 * Robolectric tests of the in-app browser and the screens around it. setUp signs in 我, and
 * browserScreen reaches BrowserActivity the way a user does: from the 我的 tab through the help
 * page's FAQ entry. The helpers web and js dig out its WebView and the object registered on it as
 * AndroidJs. Tests call that bridge object directly, on the main thread or through onBridgeThread
 * on another one, and fetch served pages with get to read their HTML. Payment results are fed back
 * through newIntent with hiyin payCode links, and server orders and toasts show the outcome.
 */
package com.ralrorex.hiyin.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.activity.RuleImageActivity;
import com.ralrorex.hiyin.base.Constant;
import com.ralrorex.hiyin.module.mine.HelpActivity;
import com.ralrorex.hiyin.module.mine.MemberActivity;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.server.RoomPopupRoutes;
import com.ralrorex.hiyin.server.User;
import com.ralrorex.hiyin.service.MasterOutService;
import com.ralrorex.hiyin.store.Screens;
import com.ralrorex.hiyin.tools.PayManager;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-app H5 pages (J192-J197): BrowserActivity loading its pages from the server, the AndroidJs
 * bridge, paying and sharing from a page, the rule image and the room-owner exit overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /**
     * JUnit builds the test class afresh for each test, so each test gets its own ServerRule.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Server-side record of the signed-in user; its userId and diamond balance are checked against
     * what the bridge hands out and what paying changed.
     */
    private User me;

    @Before
    public void setUp() {
        me = server.signedInUser("我");
    }

    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Takes the next intent the activity started, asserts that it targets type, and builds and
        // sets up that screen from it; a missing intent fails at assertNotNull.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(View v) throws Exception {
        // Sleeps 520 ms of real time, then drains the main looper before and after the click, so
        // work already posted and work the click posts have both run when this returns.
        Thread.sleep(520);
        ShadowLooper.idleMainLooper();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the entry id of the 我的 tab and builds the screen it starts. */
    private <T extends Activity> T fromMineTab(int id, Class<T> type) throws Exception {
        MainActivity main = Screens.mineTab(server);
        // The entry view is looked up on the main screen's mine fragment and handed to
        // Screens.open with the expected screen class.
        return Screens.open(main, main.mMineFragment.getView().findViewById(id), type);
    }

    /** The help page's 常见问题 entry opens the robot page in the browser. */
    private ActivityController<BrowserActivity> browserScreen() throws Exception {
        HelpActivity help = fromMineTab(R.id.ll_service, HelpActivity.class);
        click(help.findViewById(R.id.rl_comment_question));
        // The FAQ entry must start BrowserActivity; the controller is returned rather than the
        // activity so tests can later deliver new intents to it.
        Intent intent = shadowOf(help).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup();
    }

    private BrowserActivity browser() throws Exception {
        return browserScreen().get();
    }

    private static WebView web(BrowserActivity browser) {
        // The WebView has no id of its own; it is the first child of the ll_content_web container.
        return (WebView) ((ViewGroup) browser.findViewById(R.id.ll_content_web)).getChildAt(0);
    }

    private static BrowserActivity.JavaScriptCallback js(BrowserActivity browser) {
        // Robolectric's shadow keeps the objects added with addJavascriptInterface, and the one
        // named AndroidJs is the page's bridge.
        return (BrowserActivity.JavaScriptCallback) shadowOf(web(browser)).getJavascriptInterface("AndroidJs");
    }

    /** Runs call as a page's script does: on the WebView's bridge thread, not the main one. */
    private static void onBridgeThread(Runnable call) throws Exception {
        // The thread is named JavaBridge and joined before returning, so the call has finished;
        // anything it posted to the main thread runs in the idle that follows.
        Thread bridge = new Thread(call, "JavaBridge");
        bridge.start();
        bridge.join();
        ShadowLooper.idleMainLooper();
    }

    private static String get(String url) throws Exception {
        // Plain HTTP against the server; the whole body is read as UTF-8, and an error status
        // throws from getInputStream.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test // J192
    public void pageLoadsFromTheServerAndTalksToTheAppThroughTheBridge() throws Exception {
        BrowserActivity browser = browser();
        String url = shadowOf(web(browser)).getLastLoadedUrl();
        // The browser loads the server's /robot page, whose HTML carries the 常见问题 title and calls
        // AndroidJs.getUserData.
        assertEquals(server.server.baseUrl() + "/robot", url);
        String page = get(url);
        assertTrue(page.contains("<title>常见问题</title>") && page.contains("AndroidJs.getUserData()"));

        BrowserActivity.JavaScriptCallback js = js(browser);
        // User data is userId= plus the id, then @token= plus the saved login token;
        // jumpToActivity(3) starts MemberActivity, while 6 finishes the browser.
        assertEquals("userId=" + me.userId + "@token=" + SharedPreferenceUtil.getString("login_token"), js.getUserData());
        js.jumpToActivity(3);
        opened(browser, MemberActivity.class);
        js.jumpToActivity(6);
        assertTrue(browser.isFinishing());
    }

    @Test // J193
    public void payingFromAPageStaysUnpaidAndTheCancelledReturnIsShown() throws Exception {
        ActivityController<BrowserActivity> screen = browserScreen();
        BrowserActivity browser = screen.get();
        String page = shadowOf(web(browser)).getLastLoadedUrl();
        // The pay call only makes a toast and no payment result comes back, so the page is not
        // reloaded and the balance stays 0; only the later payCode=1 link shows the cancel text.
        js(browser).attemptPayFirstCharge(2, 1, 6, "wx-channel");
        ShadowLooper.idleMainLooper();
        ServerRule.await(() -> ShadowToast.getLatestToast() != null);
        // no payment result, so the page is not called back
        assertEquals(page, shadowOf(web(browser)).getLastLoadedUrl());
        assertEquals(0, me.diamond);
        // newIntent hands the return link to the browser that is already open.
        screen.newIntent(new Intent().setData(Uri.parse("hiyin://hybrid/page/browser?payCode=1")));
        assertEquals(browser.getString(R.string.vip_pay_cancel), ShadowToast.getTextOfLatestToast());
    }

    @Test // J192
    public void onlyTheAppsOwnPagesGetTheUserData() throws Exception {
        BrowserActivity browser = browser();
        WebView web = web(browser);
        String own = shadowOf(web).getLastLoadedUrl();
        // the page links to another site, which the WebView opens
        String outside = "https://www.example.com/news";
        // false means the WebView loads the outside page itself; once that page starts,
        // getUserData answers an empty string, and starting the app's own page again restores the
        // user data.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, outside));
        shadowOf(web).getWebViewClient().onPageStarted(web, outside, null);
        assertEquals("", js(browser).getUserData());
        shadowOf(web).getWebViewClient().onPageStarted(web, own, null);
        assertEquals("userId=" + me.userId + "@token=" + SharedPreferenceUtil.getString("login_token"), js(browser).getUserData());
    }

    @Test // J193
    public void aPaidReturnCallsThePageBackWithStatusMessageAndOrder() throws Exception {
        ActivityController<BrowserActivity> screen = browserScreen();
        BrowserActivity browser = screen.get();
        // After the paid return link with payCode=2, the browser loads a payCallback script with
        // '1', 'success' and the order number that PayManager keeps.
        js(browser).attemptPayFirstCharge(1, RoomPopupRoutes.PET_PACK * 10 + 1, RoomPopupRoutes.PET_PACK, "WX_APP");
        ServerRule.await(() -> ShadowToast.getLatestToast() != null);
        screen.newIntent(new Intent().setData(Uri.parse("hiyin://hybrid/page/browser?payCode=2")));
        assertEquals("javascript:payCallback('1','success','" + PayManager.getInstance(browser).orderNo + "')",
                shadowOf(web(browser)).getLastLoadedUrl());
    }

    @Test // J193
    public void theEventPagesPayControlsMakeUnpaidOrdersWithAndWithoutAChannel() throws Exception {
        // This browser is built directly with a url extra for the summer event page, rather than
        // reached from the help page.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra("url", Constant.VOICE_H5_SOURCE + "/activity/summer")).setup().get();
        String page = get(shadowOf(web(browser)).getLastLoadedUrl());
        // Both patterns read the product arguments out of the page's own pay controls, so the
        // calls below send exactly what the page would.
        Matcher first = Pattern.compile("AndroidJs.attemptPayFirstCharge\\(1, (\\d+), (\\d+), '(\\w+)'\\)").matcher(page);
        Matcher buy = Pattern.compile("AndroidJs.attemptPay\\(1, (\\d+), (\\d+), 0, \\[\\], null\\)").matcher(page);
        assertTrue(first.find() && buy.find());
        List<JsonObject> orders = server.server.store().orders;
        js(browser).attemptPayFirstCharge(1, Integer.parseInt(first.group(1)), Integer.parseInt(first.group(2)), first.group(3));
        // Each call is awaited until the order count grows: the first names a channel, and the
        // second has a null channel.
        ServerRule.await(() -> orders.size() == 1);
        // no channel named: the app asks the server for the pay types first
        js(browser).attemptPay(1, Integer.parseInt(buy.group(1)), Integer.parseInt(buy.group(2)), 0, new int[0], null);
        ServerRule.await(() -> orders.size() == 2);
        // Both orders are for 60钻石 and still unpaid, since nothing completes a payment here.
        for (JsonObject order : orders) {
            assertEquals("60钻石", order.get("productName").getAsString());
            assertFalse(order.get("paid").getAsBoolean());
        }
    }

    @Test // J194
    public void sharingAPageGoesToQqAndAsksForWechat() throws Exception {
        BrowserActivity browser = browser();
        js(browser).attemptShare("夏日活动", "一起来玩", "https://h5.voiceapp.example/a.png", "https://h5.voiceapp.example/activity/summer");
        ShadowLooper.idleMainLooper();
        // The share sheet is the latest dialog; choosing WeChat only toasts that it is not
        // installed, while QQ records the share on Tencent.lastShare with the page's target URL
        // and title.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(sheet.findViewById(R.id.ll_weixin));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        click(sheet.findViewById(R.id.ll_qq));
        assertEquals("https://h5.voiceapp.example/activity/summer", Tencent.lastShare.getString("targetUrl"));
        assertEquals("夏日活动", Tencent.lastShare.getString("title"));
    }

    @Test // J193, J194
    public void shareAndPayCalledOnTheBridgeThreadShowTheSheetAndMakeTheOrder() throws Exception {
        BrowserActivity browser = browser();
        onBridgeThread(() -> js(browser).attemptShare("夏日活动", "一起来玩", "https://h5.voiceapp.example/a.png", "https://h5.voiceapp.example/activity/summer"));
        // Once the bridge-thread call returns, the share sheet is already the latest dialog and
        // holds the QQ entry.
        assertNotNull(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.ll_qq));
        // the app's first payment in this run
        ReflectionHelpers.setStaticField(PayManager.class, "payManager", null);
        onBridgeThread(() -> js(browser).attemptPayFirstCharge(1, RoomPopupRoutes.PET_PACK * 10 + 1, RoomPopupRoutes.PET_PACK, "WX_APP"));
        ServerRule.await(() -> server.server.store().orders.size() == 1);
    }

    @Test // J196
    public void aRoomLinkWithoutParametersIsTakenAndOpensNothing() throws Exception {
        BrowserActivity browser = browser();
        WebView web = web(browser);
        // A room link without parameters is consumed, since the override returns true, yet no
        // screen is started.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "hiyin://hybrid/action/room/enter"));
        assertNull(shadowOf(browser).getNextStartedActivity());
    }

    @Test // J195
    public void memberRuleIconOpensTheRuleImage() throws Exception {
        MemberActivity member = fromMineTab(R.id.ll_vip, MemberActivity.class);
        View levels = member.findViewById(R.id.iv_celebrity);
        // Waits until the member page shows its levels image, so the rule icon is tapped only
        // after the page has loaded.
        ServerRule.await(() -> levels.getVisibility() == View.VISIBLE);
        click(member.findViewById(R.id.iv_comment_right));
        RuleImageActivity rule = opened(member, RuleImageActivity.class);
        // The rule screen is titled with vip_intro, and the server answers its image URL as a PNG.
        assertEquals(rule.getString(R.string.vip_intro),
                ((android.widget.TextView) rule.findViewById(R.id.tv_title)).getText().toString());
        // the member center's rule picture, served by the server
        assertEquals("image/png", new java.net.URL(rule.getIntent().getStringExtra("imageUrl")).openConnection().getContentType());
    }

    @Test // J197
    public void roomOwnerExitOverlayShowsAndClosesOnConfirm() throws Exception {
        // Lets the service draw over other apps, then starts it with VIEW_SHOW.
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<MasterOutService> service = Robolectric.buildService(MasterOutService.class,
                new Intent().putExtra(MasterOutService.COMMAND, MasterOutService.VIEW_SHOW)).create();
        service.startCommand(0, 1);
        View overlay = null;
        // Searches every window for one holding tv_confirm; if several match, the last one wins.
        for (View v : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            overlay = v.findViewById(R.id.tv_confirm) != null ? v : overlay;
        }
        assertNotNull(overlay);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Sleeps 1100 ms of real time before confirming; the confirm hides the overlay at once,
        // and after 300 ms of looper time the service has stopped itself and the overlay is no
        // longer shown.
        Thread.sleep(1100);
        overlay.findViewById(R.id.tv_confirm).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(overlay.isShown());
    }
}
