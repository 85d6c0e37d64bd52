package com.ralrorex.hiyin.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.module.login.presenter.BindPhonePresenter;
import com.ralrorex.hiyin.module.login.presenter.LoginPresenter;
import com.ralrorex.hiyin.module.login.view.IViewBindPhone;
import com.ralrorex.hiyin.network.bean.QQInfoWriteBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeBean;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J9: a QQ login from a new device binds a phone by SMS code, then goes through. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** BindPhoneActivity's view side, without its screen. */
    public static class BindScreen extends BaseNewActivity<BindPhonePresenter> implements IViewBindPhone {
        String last;
        String message;

        @Override
        public void doSetContentView() {
            setTheme(R.style.AppTheme);
        }

        @Override
        public void doInitViews() {
        }

        @Override
        public void doRegisterSubViews() {
        }

        @Override
        public void doSetPresenter() {
            setPresenter(new BindPhonePresenter(this, this));
        }

        @Override
        public void jumpToMain() {
            last = "jumpToMain";
        }

        @Override
        public void showConfirmDialog(String message) {
            last = "showConfirmDialog";
            this.message = message;
        }

        @Override
        public void sendVerifyCodeSuccess(VerifyCodeBean data) {
            last = "sendVerifyCodeSuccess";
        }

        @Override
        public void jumpToRegister() {
            last = "jumpToRegister";
        }
    }

    @Test
    public void newDeviceConfirmsPhoneThenLogsIn() throws Exception {
        User user = server.server.store().newUser();
        user.qqOpenId = "qq-carol";
        user.devices.add("old-device");
        User other = server.server.store().newUser();
        other.phone = "13700000002";

        QQInfoWriteBean login = new QQInfoWriteBean();
        login.setOpenId("qq-carol");
        login.setDeviceNumber("new-device");
        final LoginViewRecorder loginView = new LoginViewRecorder(Robolectric.buildActivity(Activity.class).setup().get());
        LoginPresenter loginPresenter = new LoginPresenter(loginView);
        loginPresenter.qqLogin(login, null);
        ServerRule.await(() -> "qqLoginFail".equals(loginView.last));
        assertEquals(4, loginView.code);
        String userId = loginView.msg.split(":")[1];

        Intent intent = new Intent().putExtra("userId", userId).putExtra("qqLogin", login);
        final BindScreen screen = Robolectric.buildActivity(BindScreen.class, intent).setup().get();
        // Another account's phone needs the user's confirmation before it moves.
        screen.getPresenter().sendVerifyCode("13700000002");
        ServerRule.await(() -> "sendVerifyCodeSuccess".equals(screen.last));
        screen.getPresenter().bindPhone("13700000002", server.server.store().smsCode("13700000002"), "", 0);
        ServerRule.await(() -> "showConfirmDialog".equals(screen.last));
        assertTrue(screen.message.contains("已绑定其他账号"));

        screen.getPresenter().sendVerifyCode("13700000001");
        ServerRule.await(() -> "sendVerifyCodeSuccess".equals(screen.last));
        screen.getPresenter().bindPhone("13700000001", server.server.store().smsCode("13700000001"), "", 0);
        ServerRule.await(() -> "jumpToMain".equals(screen.last));
        assertEquals("13700000001", user.phone);

        loginPresenter.qqLogin(screen.getPresenter().infoWriteBean, null);
        ServerRule.await(() -> "qqLoginSuccess".equals(loginView.last));
    }
}
