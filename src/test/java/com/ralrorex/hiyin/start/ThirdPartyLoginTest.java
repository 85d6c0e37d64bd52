package com.ralrorex.hiyin.start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.login.presenter.LoginPresenter;
import com.ralrorex.hiyin.network.bean.QQInfoWriteBean;
import com.ralrorex.hiyin.network.bean.QQLoginBean;
import com.ralrorex.hiyin.network.bean.RegisterInfoWriteBean;
import com.ralrorex.hiyin.network.bean.WeChatLoginBean;
import com.ralrorex.hiyin.network.bean.WeChatLoginWriteBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J7 (WeChat, from the union id WXEntryActivity posts) and J8 (QQ): an unknown identity is told to
 * register; once registered it logs in. (The WeChat SDK's SendAuth.Resp has no stack map frames, so
 * the JVM refuses to load it and WXEntryActivity.onResp can't be driven here.)
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @Rule
    public ServerRule server = new ServerRule();

    private LoginViewRecorder view() {
        return new LoginViewRecorder(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void weChatSignInRegistersThenLogsIn() throws Exception {
        final LoginViewRecorder view = view();
        LoginPresenter presenter = new LoginPresenter(view);
        WeChatLoginWriteBean login = new WeChatLoginWriteBean();
        login.setUnionId("wx_alice");
        login.setDeviceNumber("device-1");
        presenter.weChatLogin(login);
        ServerRule.await(() -> "weChatLoginFail".equals(view.last));
        assertEquals(1, view.code);

        RegisterInfoWriteBean register = new RegisterInfoWriteBean();
        register.setRegistType(1);
        register.setUnionId("wx_alice");
        register.setOpenId("o_alice");
        presenter.registerInfo(register);
        ServerRule.await(() -> "registerInfoSuccess".equals(view.last));
        presenter.weChatLogin(login);
        ServerRule.await(() -> "weChatLoginSuccess".equals(view.last));
        assertEquals(server.server.store().userByWeChat("wx_alice").userId + "", ((WeChatLoginBean) view.data).getUserId());
    }

    @Test
    public void qqSignInRegistersThenLogsIn() throws Exception {
        final LoginViewRecorder view = view();
        LoginPresenter presenter = new LoginPresenter(view);
        QQInfoWriteBean login = new QQInfoWriteBean();
        login.setOpenId("qq-bob");
        login.setDeviceNumber("device-1");
        presenter.qqLogin(login, null);
        ServerRule.await(() -> "qqLoginFail".equals(view.last));
        assertEquals(1, view.code);

        RegisterInfoWriteBean register = new RegisterInfoWriteBean();
        register.setRegistType(2);
        register.setOpenId("qq-bob");
        presenter.registerInfo(register);
        ServerRule.await(() -> "registerInfoSuccess".equals(view.last));
        presenter.qqLogin(login, null);
        ServerRule.await(() -> "qqLoginSuccess".equals(view.last));
        assertEquals(server.server.store().userByQq("qq-bob").userId + "", ((QQLoginBean) view.data).getUserId());
    }
}
