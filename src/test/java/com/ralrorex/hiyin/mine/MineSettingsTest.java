/*
 * Drives the settings screens reached from the mine tab against the test server that ServerRule
 * runs. It checks that each menu row starts its screen and that logout clears the login. It also
 * checks that the privacy, notification, audio channel and phone binding choices are still there
 * when the screen is opened again. Each test signs a user in through the rule, builds MainActivity
 * through MineTab, clicks an entry and builds the started activity, so every screen runs its own
 * load from the server. Server answers arrive later, so the tests wait for them with
 * ServerRule.await instead of asserting at once.
 */
package com.ralrorex.hiyin.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.message.AddressBookActivity;
import com.ralrorex.hiyin.module.mine.AccountSafeActivity;
import com.ralrorex.hiyin.module.mine.ArgoChannelSetActivity;
import com.ralrorex.hiyin.module.mine.PhoneNumberBindActivity;
import com.ralrorex.hiyin.module.mine.PhoneNumberVerifyActivity;
import com.ralrorex.hiyin.module.mine.PrivacySetActivity;
import com.ralrorex.hiyin.module.mine.SetActivity;
import com.ralrorex.hiyin.module.mine.UserNotifySetActivity;
import com.ralrorex.hiyin.room.RoomScreen;
import com.ralrorex.hiyin.server.FeedStore;
import com.ralrorex.hiyin.server.User;
import com.ralrorex.hiyin.store.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

/** Settings (J162-J166, J168): the menu, privacy and notification switches kept by the server, logout. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsTest {

    /**
     * The rule signs users in and exposes the server, whose store the tests change directly to set
     * up state and read results.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Takes the next activity the given one started off Robolectric's queue, so each call sees a
     * newer intent, and returns its class name, or null for an intent without a component; if
     * nothing was started, the null intent throws a NullPointerException and the test fails.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** The 我的 tab's 设置 entry, then the settings row row. */
    private static <T extends Activity> T fromSettings(int row, Class<T> type) throws Exception {
        // Each call builds a new MainActivity through MineTab, so a reopened screen loads its
        // state from the server again instead of reusing an earlier instance.
        SetActivity set = new MineTab().open(R.id.ll_set);
        return Screens.open(set, set.findViewById(row), type);
    }

    // J162
    @Test
    public void settingsMenuOpensEachScreen() throws Exception {
        server.signedInUser("set");
        SetActivity set = new MineTab().open(R.id.ll_set);
        // All four rows are clicked on the same SetActivity; next removes each started intent, so
        // every assertion sees only the latest click.
        set.findViewById(R.id.tv_set_privacy).performClick();
        assertEquals(PrivacySetActivity.class.getName(), next(set));
        set.findViewById(R.id.tv_set_notify).performClick();
        assertEquals(UserNotifySetActivity.class.getName(), next(set));
        set.findViewById(R.id.tv_set_account).performClick();
        assertEquals(AccountSafeActivity.class.getName(), next(set));
        set.findViewById(R.id.tv_set_channel).performClick();
        assertEquals(ArgoChannelSetActivity.class.getName(), next(set));
    }

    // J168
    @Test
    public void logoutClearsTheLoginAndOpensTheLoginScreen() throws Exception {
        server.signedInUser("bye");
        SetActivity set = new MineTab().open(R.id.ll_set);
        set.findViewById(R.id.tv_set_logout).performClick();
        // Logout is expected to reset the cached user id to 0 and the stored login token to the
        // empty string.
        assertEquals(0, UserCache.userId);
        assertEquals("", SharedPreferenceUtil.getString("login_token"));
        assertEquals("com.ralrorex.hiyin.module.login.LoginActivity", next(set));
        // Besides starting the login screen, the settings screen must finish itself.
        assertTrue(set.isFinishing());
    }

    // J163
    @Test
    public void locationSwitchIsKeptByTheServer() throws Exception {
        server.signedInUser("privacy");
        final PrivacySetActivity first = fromSettings(R.id.tv_set_privacy, PrivacySetActivity.class);
        final View location = first.findViewById(R.id.iv_location);
        // The location switch loads selected; waiting for that before clicking keeps the click
        // from landing before the server's values arrive.
        ServerRule.await(() -> location.isSelected());
        location.performClick();
        // The click deselects the switch at once, without waiting for a server reply.
        assertFalse(location.isSelected());

        // The fixed pause gives the change time to reach the server before the screen is reopened.
        Thread.sleep(600);
        final PrivacySetActivity again = fromSettings(R.id.tv_set_privacy, PrivacySetActivity.class);
        final View friend = again.findViewById(R.id.iv_friend);
        // iv_friend also loads selected, so waiting for it shows that the reopened screen has the
        // server's values and the location check below reads loaded data, not the layout default.
        ServerRule.await(() -> friend.isSelected());
        assertFalse(again.findViewById(R.id.iv_location).isSelected());
    }

    // J163
    @Test
    public void blacklistAndShieldListsShowTheUsersAndTakeThemOff() throws Exception {
        User me = server.signedInUser("privacy");
        User blocked = server.server.store().newUser();
        blocked.nickName = "黑子";
        User shielded = server.server.store().newUser();
        shielded.nickName = "影子";
        // The test keeps these set references and later sees removals in them, so they are the
        // store's own sets for this user: adding here seeds the server, and reading them later
        // shows what the server changed.
        Set<Integer> blacklist = FeedStore.of(server.server.store().messageData.blacklist, me.userId);
        blacklist.add(blocked.userId);
        Set<Integer> shields = FeedStore.of(server.server.store().feed.shielded, me.userId);
        shields.add(shielded.userId);
        PrivacySetActivity privacy = fromSettings(R.id.tv_set_privacy, PrivacySetActivity.class);
        View shield = Screens.open(privacy, privacy.findViewById(R.id.rl_shield), AddressBookActivity.class).getWindow().getDecorView();
        // The shield list is recognised by its title text coming first ("屏蔽|"); only the shielded
        // user may appear on it, not the blocked one.
        ServerRule.await(() -> Screens.texts(shield).startsWith("屏蔽|") && Screens.texts(shield).contains("影子|"));
        assertFalse(Screens.texts(shield).contains("黑子"));

        // The same AddressBookActivity class opens from the blacklist row; which list it shows
        // depends on the row clicked.
        View black = Screens.open(privacy, privacy.findViewById(R.id.rl_black), AddressBookActivity.class).getWindow().getDecorView();
        ServerRule.await(() -> Screens.texts(black).contains("黑子|"));
        // Clicking the user's name and then the 移出黑名单 text takes the user off the blacklist, both
        // in the store's set and on the page.
        RoomScreen.clickText(black, "黑子");
        RoomScreen.clickText("移出黑名单");
        ServerRule.await(() -> !blacklist.contains(blocked.userId) && !Screens.texts(black).contains("黑子"));
        // Taking a user off the blacklist must leave the shield list unchanged.
        assertTrue(shields.contains(shielded.userId));
    }

    // J164
    @Test
    public void notificationSwitchesAreKeptByTheServer() throws Exception {
        server.signedInUser("notify");
        UserNotifySetActivity first = fromSettings(R.id.tv_set_notify, UserNotifySetActivity.class);
        final View chat = first.findViewById(R.id.iv_chat);
        final View receive = first.findViewById(R.id.iv_receive);
        ServerRule.await(() -> chat.isSelected());
        // chat loads selected and receive loads unselected, so a toggle can be told apart from the
        // default in both directions.
        assertFalse(receive.isSelected());
        chat.performClick();
        ServerRule.await(() -> !chat.isSelected());
        // Runs the main-thread work left by the first toggle before the second click.
        ShadowLooper.idleMainLooper();
        receive.performClick();
        ServerRule.await(() -> receive.isSelected());

        UserNotifySetActivity again = fromSettings(R.id.tv_set_notify, UserNotifySetActivity.class);
        final View system = again.findViewById(R.id.iv_system);
        // On the reopened screen, iv_system loading selected signals that the server's values have
        // arrived; the two toggled switches must then show their flipped values.
        ServerRule.await(() -> system.isSelected());
        assertFalse(again.findViewById(R.id.iv_chat).isSelected());
        assertTrue(again.findViewById(R.id.iv_receive).isSelected());
    }

    // J165
    @Test
    public void audioChannelChoiceIsStored() throws Exception {
        server.signedInUser("agora");
        fromSettings(R.id.tv_set_channel, ArgoChannelSetActivity.class).findViewById(R.id.iv_agro).performClick();
        // The choice is read back from local preferences straight after the click, with no server
        // wait, and the reopened screen shows it selected.
        assertTrue(SharedPreferenceUtil.getBoolean("channel_agro"));
        ArgoChannelSetActivity again = fromSettings(R.id.tv_set_channel, ArgoChannelSetActivity.class);
        assertTrue(again.findViewById(R.id.iv_agro).isSelected());
    }

    // J166
    @Test
    public void accountSafetyBindsAPhoneByItsFourDigitCode() throws Exception {
        User me = server.signedInUser("safe");
        AccountSafeActivity safe = new MineTab().open(R.id.ll_account);
        TextView wechat = safe.findViewById(R.id.tv_safe_wechat);
        // The WeChat row reads as unbound once the account info loads; clicking it without the
        // WeChat app installed only shows a toast.
        ServerRule.await(() -> "微信  未绑定".equals(wechat.getText().toString()));
        wechat.performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        PhoneNumberBindActivity bind = Screens.open(safe, safe.findViewById(R.id.tv_safe_phone), PhoneNumberBindActivity.class);
        ((TextView) bind.findViewById(R.id.et_phone)).setText("13900001111");
        bind.findViewById(R.id.tv_next).performClick();
        // The verify screen starts only after the server answers, so the intent is peeked until it
        // appears and then taken.
        ServerRule.await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        PhoneNumberVerifyActivity verify = Robolectric.buildActivity(PhoneNumberVerifyActivity.class,
                shadowOf(bind).getNextStartedActivity()).setup().get();
        ((TextView) verify.findViewById(R.id.code)).setText(server.server.store().smsCode("13900001111"));
        // Once the code the store issued for that number is typed in, the next button becomes
        // selected.
        assertTrue(verify.findViewById(R.id.tv_next).isSelected());
        RoomScreen.click(verify.findViewById(R.id.tv_next));
        // While the request is in flight, a dialog shows 发送中... .
        assertTrue(Screens.texts(Screens.dialog()).contains("发送中..."));
        ServerRule.await(verify::isFinishing);
        assertEquals("13900001111", me.phone);
        TextView phone = new MineTab().<AccountSafeActivity>open(R.id.ll_account).findViewById(R.id.tv_safe_phone);
        // A fresh account screen shows the number masked, keeping the first three and last four
        // digits: 13900001111 becomes 139****1111.
        ServerRule.await(() -> "手机号  139****1111".equals(phone.getText().toString()));
    }
}
