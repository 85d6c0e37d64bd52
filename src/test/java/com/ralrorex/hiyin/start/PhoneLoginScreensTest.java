/*
 * Tests the phone login screens under Robolectric against the server that ServerRule exposes. A
 * code login for an unknown number leads to registration; empty, short or wrong input is refused;
 * and an existing account without a password sets one and then logs in with it. Each test starts
 * from a fresh PhoneLoginActivity, and the screens it starts are only recorded, so the tests build
 * them by hand from the recorded intent. Results are read from toasts, the latest dialog, the next
 * started activity and the fields of the stored User.
 */
package com.ralrorex.hiyin.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.module.login.LoginPwdPhoneActivity;
import com.ralrorex.hiyin.module.login.LoginPwdSetActivity;
import com.ralrorex.hiyin.module.login.PhoneLoginActivity;
import com.ralrorex.hiyin.module.login.RegisterInfoActivity;
import com.ralrorex.hiyin.server.User;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J4 (phone + SMS code), J6 (set a login password) and J5 (phone + password) on the login screens. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginScreensTest {

    @Rule
    public ServerRule server = new ServerRule();

    private PhoneLoginActivity screen;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
    }

    private void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Asks for a code for phone and logs in with it (or with code when given). */
    private void loginByCode(String phone, String code) throws Exception {
        // Requests a code, waits until the store has one for the phone, then types either the
        // given code or the stored one before tapping login.
        type(screen, R.id.et_phone, phone);
        screen.findViewById(R.id.tv_get_code).performClick();
        ServerRule.await(() -> server.server.store().smsCode(phone) != null);
        type(screen, R.id.et_code, code != null ? code : server.server.store().smsCode(phone));
        screen.findViewById(R.id.tv_login).performClick();
    }

    private String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the start it returns, so each call reads a newer one; the
        // result is null when nothing was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    // J4
    @Test
    public void newNumberGoesOnToRegistration() throws Exception {
        loginByCode("13800000001", null);
        ServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RegisterInfoActivity.class.getName(), next.getComponent().getClassName());
        // The typed number travels on to registration in the ACCOUNT extra.
        assertEquals("13800000001", next.getStringExtra("ACCOUNT"));
    }

    // J4
    @Test
    public void wrongOrMissingInputIsRefused() throws Exception {
        screen.findViewById(R.id.tv_get_code).performClick();
        // Read without waiting: the empty-phone check toasts within the click itself.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_phone, "12");
        screen.findViewById(R.id.tv_get_code).performClick();
        // Awaited rather than read at once, so this toast may come after the click returns.
        ServerRule.await(() -> ShadowToast.showedToast("请输入正确的手机号"));

        type(screen, R.id.et_phone, "13800000002");
        screen.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The wrong code is picked against what the store holds for the number at this moment:
        // "111111" when that is "000000", otherwise "000000".
        loginByCode("13800000002", "000000".equals(server.server.store().smsCode("13800000002")) ? "111111" : "000000");
        // the code request's own answer may toast after this one
        ServerRule.await(() -> ShadowToast.showedToast("验证码错误"));
        // A rejected code starts no screen.
        assertNull(started(screen));
    }

    // J6, J5
    @Test
    public void accountSetsAPasswordThenLogsInWithIt() throws Exception {
        User user = server.server.store().newUser();
        user.phone = "13600000001";
        user.nickName = "阿杰";
        // This account has a phone but no password, so the code login offers to set one in a
        // ConfirmDialog.
        loginByCode("13600000001", null);
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick(); // 立即设置
        Intent intent = shadowOf(screen).getNextStartedActivity();
        LoginPwdSetActivity set = Robolectric.buildActivity(LoginPwdSetActivity.class, intent).setup().get();
        type(set, R.id.et_pwd, "secret1");
        type(set, R.id.et_pwd_again, "secret2");
        set.findViewById(R.id.tv_confirm).performClick();
        // Mismatched entries are refused at once, so the toast is read without waiting.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_pwd_again, "secret1");
        set.findViewById(R.id.tv_confirm).performClick();
        ServerRule.await(() -> MainActivity.class.getName().equals(started(set)));
        // The server keeps the password that was set.
        assertEquals("secret1", user.password);

        screen.findViewById(R.id.tv_pwd_login).performClick();
        LoginPwdPhoneActivity pwd = Robolectric.buildActivity(LoginPwdPhoneActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        type(pwd, R.id.et_phone, "13600000001");
        type(pwd, R.id.et_pwd, "secret2");
        pwd.findViewById(R.id.tv_login).performClick();
        ServerRule.await(() -> ShadowToast.showedToast("密码错误"));
        type(pwd, R.id.et_pwd, "secret1");
        pwd.findViewById(R.id.tv_login).performClick();
        ServerRule.await(() -> MainActivity.class.getName().equals(started(pwd)));
    }
}
