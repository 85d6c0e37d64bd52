/*
 * Drives the login screen under Robolectric against the server that ServerRule exposes: one-tap
 * number login, QQ sign-in to a new or existing account, and a new device binding its phone before
 * the QQ login goes on. open() builds LoginActivity for each test. The tests then seed users in
 * the server's store, steer the sign-in results through JVM system properties that clear() removes
 * afterwards, tap buttons, and read the next started activity or the latest dialog. Taps are
 * spaced by 600 ms sleeps because the screen drops a click that comes within 500 ms of the last
 * one by wall clock.
 */
package com.ralrorex.hiyin.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.module.login.BindPhoneActivity;
import com.ralrorex.hiyin.module.login.LoginActivity;
import com.ralrorex.hiyin.module.login.RegisterInfoActivity;
import com.ralrorex.hiyin.server.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J3 (one-tap number login) and J8 (QQ) from the login screen, through their sign-in stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own rule.
     */
    @Rule
    public ServerRule server = new ServerRule();

    private LoginActivity login;

    @Before
    public void open() {
        // Granted before the activity is built, so the screen's start-up finds location already
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the buttons wait for the anti-fraud device id, read 1.6 s after start
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @After
    public void clear() {
        // System properties live for the whole JVM, so a value left here would steer the next
        // test's sign-in.
        System.clearProperty("hiyin.onetap.token");
        System.clearProperty("hiyin.qq.openid");
        System.clearProperty("hiyin.qq.token");
    }

    /** Taps after the screen's 500 ms double-tap guard (wall clock) and waits for what it opens. */
    private Intent tapAndAwaitStart(int id) throws Exception {
        Thread.sleep(600);
        login.findViewById(id).performClick();
        // peek leaves the start in Robolectric's record while waiting; get then removes it, so a
        // later read sees only newer starts.
        ServerRule.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    // J3
    @Test
    public void oneTapLogsInOrRegistersTheNumber() throws Exception {
        // An existing account on 13900000001, with a one-tap token equal to that number, so this
        // first login finds the account.
        User user = server.server.store().newUser();
        user.phone = "13900000001";
        System.setProperty("hiyin.onetap.token", "13900000001");
        Thread.sleep(600);
        // This tap comes before cb_agree is checked, so the screen answers with the agreement
        // dialog instead of signing in.
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("需同意用户协议和隐私政策才能操作",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.info)).getText().toString());

        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        Thread.sleep(600);
        login.findViewById(R.id.tv_login).performClick();
        // an account without a login password is offered to set one; later goes on to the main screen
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        // Cancel declines setting a password, and the flow goes on to MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        ServerRule.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // This number has no account in the store, so the same tap now opens RegisterInfoActivity.
        System.setProperty("hiyin.onetap.token", "13900000002");
        assertEquals(RegisterInfoActivity.class.getName(), tapAndAwaitStart(R.id.tv_login).getComponent().getClassName());
    }

    // J8
    @Test
    public void qqSignInBindsANewAccountOrLogsIn() throws Exception {
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        System.setProperty("hiyin.qq.openid", "qq-bob");
        System.setProperty("hiyin.qq.token", "t-bob");
        // No stored user has openid qq-bob yet, so the sign-in asks for a phone to bind.
        Intent bind = tapAndAwaitStart(R.id.tv_login_qq);
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());

        User user = server.server.store().newUser();
        user.qqOpenId = "qq-bob";
        assertEquals(MainActivity.class.getName(), tapAndAwaitStart(R.id.tv_login_qq).getComponent().getClassName());
        // The login keeps the signed-in user's id as the user_id preference.
        assertEquals(String.valueOf(user.userId), com.module.tools.util.SharedPreferenceUtil.getString("user_id"));
    }

    // J9
    @Test
    public void newDeviceBindsItsPhoneBeforeQqLogin() throws Exception {
        User user = server.server.store().newUser();
        user.qqOpenId = "qq-carol";
        // The account already has another device, so this one counts as new.
        user.devices.add("old-device");
        User other = server.server.store().newUser();
        other.phone = "13700000002";
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        System.setProperty("hiyin.qq.openid", "qq-carol");
        System.setProperty("hiyin.qq.token", "t-carol");
        Intent request = tapAndAwaitStart(R.id.tv_login_qq);
        // Robolectric only records the start, so the bind screen is built by hand from the
        // recorded intent.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, request).setup().get();

        // another account's phone needs the user's confirmation first
        bindWith(bind, "13700000002");
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof com.ralrorex.hiyin.dialog.ConfirmNoTitleDialog);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.info)).getText().toString().contains("已绑定其他账号"));
        bindWith(bind, "13700000001");
        ServerRule.await(bind::isFinishing);
        assertEquals("13700000001", user.phone);

        // Hands the bind screen's result intent back to the login screen as its activity result
        // for the same request.
        shadowOf(login).receiveResult(request, android.app.Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        ServerRule.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    private void bindWith(BindPhoneActivity bind, String phone) throws Exception {
        ((TextView) bind.findViewById(R.id.et_phone)).setText(phone);
        Thread.sleep(600);
        bind.findViewById(R.id.tv_get_verify).performClick();
        final TextView getCode = bind.findViewById(R.id.tv_get_verify);
        // Waits until the store holds a code for the number and the code button shows its
        // countdown text.
        ServerRule.await(() -> server.server.store().smsCode(phone) != null && getCode.getText().toString().endsWith("秒后重试"));
        ((TextView) bind.findViewById(R.id.et_verify)).setText(server.server.store().smsCode(phone));
        Thread.sleep(600);
        ShadowLooper.idleMainLooper(); // the first click's debounce ends in a post
        bind.findViewById(R.id.ll_login).performClick();
    }
}
