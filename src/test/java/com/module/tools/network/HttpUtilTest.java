/*
 * Checks HttpUtil's request handling against a StubServer that is started fresh for each test and
 * stopped in tearDown. The tests cover its synchronous getResponse in both of its modes and its
 * asynchronous callbacks. setUp initialises SharedPreferenceUtil before HttpUtil, and the
 * LoginInvalidCallback it passes only counts its calls in loginInvalid, so each test can assert
 * how many sign-outs an answer caused. Before reading toasts or the counter, tests idle the main
 * looper so that work posted there has run. The exception is the failed-request test, which waits
 * through ServerRule.await instead.
 */
package com.module.tools.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.server.Reply;
import com.ralrorex.hiyin.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HttpUtil's request and response handling against the server replacement: bodies encoded by
 * AESEncoder, data decoded from the signature, code 0, 1010 and other codes.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    private StubServer server;
    /**
     * Number of loginInvalid() calls HttpUtil made in this test. JUnit creates a new instance for
     * each test, so it starts at 0 every time.
     */
    private int loginInvalid;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        // Port 0 gives the server a free port, as ServerRule does with start(0, 0).
        server.start(0);
        server.pointAppHere();
        Context context = RuntimeEnvironment.getApplication();
        // Preferences come first because HttpUtil and the token test below both read and write the
        // stored login_token through SharedPreferenceUtil.
        SharedPreferenceUtil.init(context);
        HttpUtil.init(context, new LoginInvalidCallback() {
            @Override
            public void loginInvalid() {
                loginInvalid++;
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void codeZeroReturnsTheResponseWithDecodedData() {
        // The three-argument getResponse returns null on code 1010 (see the next test), so a
        // non-null response here with code 0 is the success path.
        BaseHttpResponse sent = HttpUtil.getResponse("/userApi/login/sendSMS", "{\"phone\":\"13800000001\"}", BaseHttpResponse.class);
        assertNotNull(sent);
        assertEquals(0, sent.code);

        BaseHttpResponse tags = HttpUtil.getResponse("/userApi/v1/hobbies/tag", "{\"userSex\":1}", BaseHttpResponse.class);
        assertNotNull(tags);
        // data arrives encoded under a numeric signature and is handed back as the plain JSON text
        assertEquals('[', tags.data.charAt(0));
    }

    @Test
    public void code1010CallsTheLoginInvalidCallbackInBothModes() {
        // The same request is made in both modes. Without the flag the answer is swallowed as
        // null; passing false hands back the raw response with code 1010. Each call runs the
        // callback once, so the counter reaches 2.
        assertNull(HttpUtil.getResponse("/userApi/user/getBase", "{\"userId\":1}", BaseHttpResponse.class));
        BaseHttpResponse raw = HttpUtil.getResponse("/userApi/user/getBase", "{\"userId\":1}", BaseHttpResponse.class, false);
        assertEquals(1010, raw.code);
        assertEquals(2, loginInvalid);
    }

    @Test
    public void code1010SignsOutAndToastsOnlyForTheLoginThatSentTheRequest() throws Exception {
        // getResponse's answer comes after a quick re-login stored a new token
        SharedPreferenceUtil.saveString("login_token", "old");
        // The route stores "new" before answering 1010. By the time getResponse sees the answer,
        // the request it sent carried "old", which is no longer the stored token.
        server.route("/userApi/test/late", call -> {
            SharedPreferenceUtil.saveString("login_token", "new");
            return Reply.loginInvalid();
        });
        assertNull(HttpUtil.getResponse("/userApi/test/late", "", BaseHttpResponse.class));
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onSuccess(String json) {
            }

            @Override
            public void onFailure(String msg) {
            }
        };
        BaseStringCallback stringCallback = new BaseStringCallback() {
            @Override
            public void onSuccess(String json) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        };
        // Each callback type gets the same 1010 body twice, once for a request whose token header
        // is "old" and once for "new". onResponse is called directly with a built Response, so no
        // network is involved. Only the header, compared with the stored "new", decides the
        // outcome. That gives 2 sign-outs and 2 toasts: the two "new" calls count, while the
        // getResponse call above and the two "old" calls do not.
        for (String sent : new String[]{"old", "new"}) {
            for (Callback c : new Callback[]{callback, stringCallback}) {
                Request request = new Request.Builder().url("http://127.0.0.1/").header("token", sent).build();
                c.onResponse(new OkHttpClient().newCall(request), new Response.Builder().request(request)
                        .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(null, "{\"code\":1010,\"msg\":\"登录失效\"}")).build());
            }
        }
        // Toasts and sign-outs handled through the main looper are run before counting.
        ShadowLooper.idleMainLooper();
        assertEquals(2, loginInvalid);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void aFailedRequestIsToldInChinese() throws Exception {
        // With the server stopped, doPost cannot connect, so onFailure receives the text asserted
        // below.
        server.stop(); // the app's start stored the language, as nothing was stored yet

        // A one-element array lets the anonymous callback hand its message to the test.
        final String[] told = new String[1];
        HttpUtil.doPost(HttpUtil.GETUSERBASE, "{\"userId\":1}", new BaseCallback() {
            @Override
            public void onSuccess(String json) {
            }

            @Override
            public void onFailure(String msg) {
                told[0] = msg;
            }
        });
        // onFailure may arrive after the request fails on another thread. await idles the main
        // looper until the message is set, failing after 30 s.
        ServerRule.await(() -> told[0] != null);
        assertEquals("网络异常,稍后再试", told[0]);
    }

    @Test
    public void otherCodesToastTheMessageAndReturnNull() {
        // An unregistered phone gets an answer whose code is neither 0 nor 1010. The expected
        // outcome is null, the server's message toasted, and no sign-out.
        assertNull(HttpUtil.getResponse("/userApi/login/loginForPwd", "{\"phone\":\"13900000000\",\"password\":\"x\"}", BaseHttpResponse.class));
        ShadowLooper.idleMainLooper();
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertEquals(0, loginInvalid);
    }
}
