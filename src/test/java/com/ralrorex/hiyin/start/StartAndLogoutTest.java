/*
 * Covers the app's start and the ways out of a session under Robolectric. These are the splash
 * screen's agreement and routing, a stale token or a socket kick-out returning to LoginActivity,
 * and logging out from settings followed by a WeChat sign-in. The shared WsManagerRoomAndChat
 * instance is disconnected before and after each test so a socket from one test does not carry
 * over to the next. awaitOnline watches the server's socket sessions to order the steps around the
 * socket. Started activities are read from Robolectric's record, at the activity or the
 * application level.
 */
package com.ralrorex.hiyin.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.home.Frames;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.module.login.LoginActivity;
import com.ralrorex.hiyin.module.mine.SetActivity;
import com.ralrorex.hiyin.module.splash.SplashActivity;
import com.ralrorex.hiyin.server.RoomChatSocket;
import com.ralrorex.hiyin.server.User;
import com.ralrorex.hiyin.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.hiyin.store.Screens;
import com.ralrorex.hiyin.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J1 (start), J12 (logged out by an invalid token or a kick-out), J168 (log out) and J7's WeChat answer path. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLogoutTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        Frames.pause();
        WsManagerRoomAndChat.getInstance().disconnect();
    }

    @After
    public void noSocket() {
        WsManagerRoomAndChat.getInstance().disconnect();
    }

    private static String nextStarted(Application app) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Reads from the application's record, which sees starts from any activity; each call
        // removes the start it returns.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    // J1
    @Test
    public void splashAsksAgreementThenOpensLoginOrMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first start shows the agreement dialog; accepting it opens LoginActivity and
        // finishes the splash.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Agreed once: a stored login goes straight on to the main screen.
        server.signedInUser("老用户");
        // The agreement is already given, so no dialog is tapped this time.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    // J12
    @Test
    public void answer1010ReturnsToLogin() throws Exception {
        server.signedInUser("甲");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the start-up work posted to the main Looper.
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        // Empties the record so the wait below sees only the start caused by the tap.
        while (nextStarted(app) != null) {
            // drop what the start opened
        }
        // The stored token no longer matches, so the request behind the iv_open tap is expected to
        // end the session: back to LoginActivity with user_id emptied.
        SharedPreferenceUtil.saveString("login_token", "stale");
        Thread.sleep(600); // the button's double-tap guard
        main.findViewById(R.id.iv_open).performClick();
        Frames.await(() -> LoginActivity.class.getName().equals(nextStarted(app)));
        assertEquals("", SharedPreferenceUtil.getString("user_id"));
    }

    /** Waits until the server has a logged-in socket of user (online) or none (!online). */
    private void awaitOnline(User user, boolean online) throws Exception {
        Frames.await(() -> {
            for (RoomChatSocket.Session s : server.server.socket().sessions()) {
                // The first session of the user decides; with none, the answer is !online.
                if (s.userId == user.userId) {
                    return online;
                }
            }
            return !online;
        });
    }

    // J12
    @Test
    public void kickOutOnTheSocketReturnsToLogin() throws Exception {
        User me = server.signedInUser("乙");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the socket to be logged in, so the kick-out below has a session to reach.
        awaitOnline(me, true);
        Application app = RuntimeEnvironment.getApplication();
        while (nextStarted(app) != null) {
            // drop what the start opened
        }
        server.server.store().login(me); // the account signs in on another device
        Frames.await(() -> LoginActivity.class.getName().equals(nextStarted(app)));
        // The kick-out is announced in a toast.
        assertEquals("登录被踢下线，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    // J168, J7
    @Test
    public void logoutClosesTheSocketAndTheAccountSignsInAgainWithWeChat() throws Exception {
        User me = server.signedInUser("阿丽");
        // The WeChat code below is expected to sign into this account, as the user_id check at the
        // end shows.
        me.wxUnionId = "wx_alice";
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        awaitOnline(me, true);
        main.get().findViewById(R.id.item_mine).performClick(); // 我的 tab, then its 设置 entry
        Frames.await(() -> main.get().mMineFragment.getView() != null);
        // Screens.open taps the settings row and builds SetActivity from the start it recorded.
        SetActivity set = Screens.open(main.get(), main.get().mMineFragment.getView().findViewById(R.id.ll_set), SetActivity.class);
        set.findViewById(R.id.tv_set_logout).performClick();
        main.pause().stop().destroy(); // the login screen clears the task
        awaitOnline(me, false); // else the server kicks the old socket at the next login, which signs the app out
        // The logout's start of LoginActivity is recorded on SetActivity and built from there.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();

        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is BaseResp's success code; onResp is called directly, with the code and state
        // an answer would carry.
        resp.errCode = 0;
        resp.code = "alice";
        resp.state = "wechat_sdk_sevenle_login";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        // The sign-in ends with LoginActivity starting MainActivity.
        Frames.await(() -> {
            Intent next = shadowOf(login).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals(String.valueOf(me.userId), SharedPreferenceUtil.getString("user_id"));
    }
}
