package com.ralrorex.hiyin.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.login.presenter.PhoneLoginPresenter;
import com.ralrorex.hiyin.network.bean.RegisterInfoBean;
import com.ralrorex.hiyin.network.bean.RegisterInfoWriteBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeLoginBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeLoginWriteBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J4 (phone + SMS code login) and J10 (a new number registers), through PhoneLoginPresenter. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCodeLoginTest {

    @Rule
    public ServerRule server = new ServerRule();

    private LoginViewRecorder view;
    private PhoneLoginPresenter presenter;

    @Before
    public void setUp() {
        view = new LoginViewRecorder(Robolectric.buildActivity(Activity.class).setup().get());
        presenter = new PhoneLoginPresenter(view);
    }

    private void await(final String callback) throws Exception {
        ServerRule.await(() -> callback.equals(view.last));
    }

    private void login(String phone, String code) {
        VerifyCodeLoginWriteBean bean = new VerifyCodeLoginWriteBean();
        bean.setPhone(phone);
        bean.setCode(code);
        bean.setDeviceNumber("device-1");
        presenter.verifyCodeLogin(bean);
    }

    @Test
    public void newNumberLogsInByCodeAndRegisters() throws Exception {
        presenter.sendVerifyCode("13800000001");
        await("sendVerifyCodeSuccess");
        login("13800000001", server.server.store().smsCode("13800000001"));
        await("verifyCodeLoginSuccess");
        assertEquals("13800000001", ((VerifyCodeLoginBean) view.data).getPhone());

        RegisterInfoWriteBean register = new RegisterInfoWriteBean();
        register.setRegistType(0);
        register.setPhone("13800000001");
        RegisterInfoWriteBean.UserPO user = new RegisterInfoWriteBean.UserPO();
        user.setNickName("小明");
        register.setUser(user);
        presenter.registerInfo(register);
        await("registerInfoSuccess");
        RegisterInfoBean account = (RegisterInfoBean) view.data;
        SharedPreferenceUtil.saveString("login_token", account.getToken());
        presenter.getBaseUserInfo(account.getToken(), String.valueOf(account.getUserId()));
        await("getBaseUserInfoSuccess");
        assertEquals("小明", ((UserBaseInfoBean) view.data).getNickName());

        // The registered number now logs in to its account (which is offered a login password).
        presenter.sendVerifyCode("13800000001");
        await("sendVerifyCodeSuccess");
        login("13800000001", server.server.store().smsCode("13800000001"));
        await("showSetPwdDialog");
        assertEquals(String.valueOf(account.getUserId()), ((VerifyCodeLoginBean) view.data).getUserId());
        assertNull(((VerifyCodeLoginBean) view.data).getPhone());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        presenter.sendVerifyCode("13800000002");
        await("sendVerifyCodeSuccess");
        String wrong = server.server.store().smsCode("13800000002").equals("000000") ? "111111" : "000000";
        login("13800000002", wrong);
        await("verifyCodeLoginFail");
        assertEquals("验证码错误", view.msg);
    }

    @Test
    public void badPhoneGetsNoCode() throws Exception {
        presenter.sendVerifyCode("12");
        await("sendVerifyCodeFail");
        assertEquals("请输入正确的手机号", view.msg);
    }
}
