package com.ralrorex.hiyin.start;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.module.login.presenter.LoginPwdPhonePresenter;
import com.ralrorex.hiyin.module.login.presenter.LoginPwdSetPresenter;
import com.ralrorex.hiyin.module.login.view.IViewLoginPwdPhone;
import com.ralrorex.hiyin.module.login.view.IViewLoginPwdSet;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeLoginBean;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J6 (set the login password after a login) and J5 (phone + password login). */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** LoginPwdSetActivity's view side, without its screen. */
    public static class SetScreen extends BaseNewActivity<LoginPwdSetPresenter> implements IViewLoginPwdSet {
        String last;
        UserBaseInfoBean info;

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
            setPresenter(new LoginPwdSetPresenter(this, this));
        }

        @Override
        public void jumpToMain() {
            last = "jumpToMain";
        }

        @Override
        public void getBaseUserInfoSuccess(UserBaseInfoBean data) {
            info = data;
        }
    }

    /** LoginPwdPhoneActivity's view side, without its screen. */
    public static class PwdLoginScreen extends BaseNewActivity<LoginPwdPhonePresenter> implements IViewLoginPwdPhone {
        String last;
        VerifyCodeLoginBean login;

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
            setPresenter(new LoginPwdPhonePresenter(this, this));
        }

        @Override
        public void sendVerifyCodeSuccess(VerifyCodeBean data) {
        }

        @Override
        public void verifyCodeLoginSuccess(VerifyCodeLoginBean data) {
            last = "verifyCodeLoginSuccess";
            login = data;
        }

        @Override
        public void showCodeLoginDialog() {
            last = "showCodeLoginDialog";
        }
    }

    @Test
    public void passwordSetAfterLoginThenLogsIn() throws Exception {
        User user = server.server.store().newUser();
        user.phone = "13600000001";
        user.nickName = "阿杰";
        VerifyCodeLoginBean bean = new VerifyCodeLoginBean();
        bean.setUserId(String.valueOf(user.userId));
        bean.setToken(server.server.store().login(user));

        // Without a password the password login sends the user to the code login.
        final PwdLoginScreen pwdLogin = Robolectric.buildActivity(PwdLoginScreen.class).setup().get();
        pwdLogin.getPresenter().pwdLogin("13600000001", "secret1");
        ServerRule.await(() -> "showCodeLoginDialog".equals(pwdLogin.last));

        Intent intent = new Intent().putExtra("bean", bean).putExtra("type", 1);
        final SetScreen set = Robolectric.buildActivity(SetScreen.class, intent).setup().get();
        set.getPresenter().setPwd("secret1");
        ServerRule.await(() -> "jumpToMain".equals(set.last));
        assertEquals("secret1", user.password);
        assertEquals("阿杰", set.info.getNickName());

        pwdLogin.getPresenter().pwdLogin("13600000001", "secret2");
        ServerRule.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        pwdLogin.getPresenter().pwdLogin("13600000001", "secret1");
        ServerRule.await(() -> "verifyCodeLoginSuccess".equals(pwdLogin.last));
        assertEquals(String.valueOf(user.userId), pwdLogin.login.getUserId());
    }
}
