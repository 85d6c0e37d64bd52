package com.ralrorex.hiyin.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.flyco.tablayout.CommonTabLayout;
import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.mine.MemberActivity;
import com.ralrorex.hiyin.module.mine.WalletActivity;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.splash.SplashActivity;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.server.RoomState;
import com.ralrorex.hiyin.server.User;
import com.ralrorex.hiyin.service.NotificationService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/**
 * App links (hiyin://hybrid/...) opened from outside, through the launcher and the main screen or, for
 * the pay return links, straight to the screen that paid, and a push's link handed to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** The hall's seeded lines, whose ticker on the home tab reposts itself while the looper idles, are dropped. */
    @Before
    public void setUp() {
        synchronized (server.server.store().home) {
            server.server.store().home.hallLines.clear();
        }
    }

    @Test
    public void aSharedRoomLinkOpensTheRoom() throws Exception { // J196
        User me = server.signedInUser("我");
        SharedPreferenceUtil.saveBoolean(SplashActivity.KEY_AGREE, true);
        RoomState.Room room = server.server.store().rooms.create(me.userId, "分享的房间");
        // the link GameShareDialog shares
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hiyin://hybrid/action/room/enter?parameters="
                + URLEncoder.encode("{\"roomId\":" + room.roomId + ",\"userId\":1}", "UTF-8")));
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(SplashActivity.class.getName(), target.activityInfo.name);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(room.roomId, opened.getIntExtra("roomId", 0));
    }

    @Test
    public void payReturnLinksReachTheOpenScreen() throws Exception { // J150, J155
        server.signedInUser("我");
        // the links PayManager gives the payment pages, followed from the browser back to the screen that paid
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class).setup();
        follow("hiyin://hybrid/page/mine/wallet?payCode=1", wallet);
        assertEquals(wallet.get().getString(R.string.vip_pay_cancel), ShadowToast.getTextOfLatestToast());
        ActivityController<MemberActivity> member = Robolectric.buildActivity(MemberActivity.class).setup();
        follow("hiyin://hybrid/page/mine/vip?payCode=2", member);
        assertEquals(member.get().getString(R.string.vip_pay_success), ShadowToast.getTextOfLatestToast());
    }

    @Test // with the login in memory; the result shows once, also after a rebuild
    public void aPayReturnLinkWithNoBrowserOpenOpensOneAndShowsTheResult() throws Exception {
        server.signedInUser("我");
        Robolectric.buildActivity(MainActivity.class).setup();
        ServerRule.await(() -> UserCache.userInfo != null);
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("hiyin://hybrid/page/browser?payCode=2"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        ActivityController<BrowserActivity> browser = Robolectric.buildActivity(BrowserActivity.class, started).setup();
        assertEquals(browser.get().getString(R.string.vip_pay_success), ShadowToast.getTextOfLatestToast());
        int shown = ShadowToast.shownToastCount();
        browser.recreate();
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void aMemberLinkWithATabIndexOpensThatTab() throws Exception {
        server.signedInUser("我");
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("hiyin://hybrid/page/mine/vip?parameters={\"index\":1}"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MemberActivity.class.getName(), app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        MemberActivity member = Robolectric.buildActivity(MemberActivity.class, started).setup().get();
        assertEquals(1, ((CommonTabLayout) member.findViewById(R.id.tab_title)).getCurrentTab());
    }

    /**
     * Opens link from outside as a browser does (ACTION_VIEW in a new task, from the application) and
     * hands it on as the system does to open, the screen in front: to its onNewIntent when the link
     * resolves to that screen and its launch mode takes new intents; otherwise it does not reach open.
     */
    public static void follow(String link, ActivityController<? extends Activity> open) {
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Intent started = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started = next;
        }
        ActivityInfo target = app.getPackageManager().resolveActivity(started, 0).activityInfo;
        if (target.name.equals(open.get().getClass().getName()) && target.launchMode != ActivityInfo.LAUNCH_MULTIPLE) {
            open.newIntent(started);
        }
    }

    @Test
    public void aPushLinkOpensItsPage() throws Exception { // J196
        server.signedInUser("我");
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent push = new Intent().putExtra(NotificationService.KEY_INTENT_TYPE, 5)
                .putExtra("jumpUrl", "https://h5.voiceapp.example/event?id=3");
        Robolectric.buildService(NotificationService.class, push).create().startCommand(0, 1);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://h5.voiceapp.example/event?id=3", opened.getStringExtra("url"));
    }
}
