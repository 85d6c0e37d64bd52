package com.ralrorex.hiyin.start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.login.presenter.LoginPresenter;
import com.ralrorex.hiyin.network.bean.VerifyCodeLoginBean;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J3: one-tap login with the carrier's token, through LoginPresenter.OneClickLogin. */
@RunWith(RobolectricTestRunner.class)
public class OneTapLoginTest {

    @Rule
    public ServerRule server = new ServerRule();

    private String body(String accessToken) {
        JsonObject obj = new JsonObject();
        obj.addProperty("deviceNumber", "device-1");
        obj.addProperty("loginDevice", 2);
        obj.addProperty("accessToken", accessToken);
        return obj.toString();
    }

    @Test
    public void oneTapLogsInAndOffersPasswordOrRegistration() throws Exception {
        User user = server.server.store().newUser();
        user.phone = "13900000001";
        final LoginViewRecorder view = new LoginViewRecorder(Robolectric.buildActivity(Activity.class).setup().get());
        LoginPresenter presenter = new LoginPresenter(view);

        // An account without a login password is offered to set one.
        presenter.OneClickLogin(body("13900000001"));
        ServerRule.await(() -> "showSetPwdDialog".equals(view.last));
        assertEquals(String.valueOf(user.userId), ((VerifyCodeLoginBean) view.data).getUserId());

        // Once it has one, the login goes straight on.
        user.password = "secret1";
        presenter.OneClickLogin(body("13900000001"));
        ServerRule.await(() -> "verifyCodeLoginSuccess".equals(view.last));
        assertEquals(String.valueOf(user.userId), ((VerifyCodeLoginBean) view.data).getUserId());

        // A number without an account comes back for registration.
        view.last = null;
        presenter.OneClickLogin(body("13900000002"));
        ServerRule.await(() -> "verifyCodeLoginSuccess".equals(view.last));
        assertEquals("13900000002", ((VerifyCodeLoginBean) view.data).getPhone());
    }
}
