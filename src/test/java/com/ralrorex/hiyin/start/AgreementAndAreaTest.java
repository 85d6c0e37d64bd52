/*
 * Walks two login-side flows: the privacy link opens the agreement page with the server's text,
 * and picking an area code returns it to the phone login screen. Robolectric records started
 * intents instead of launching them, so each test builds the next activity from the recorded
 * intent itself and hands results back by hand.
 */
package com.ralrorex.hiyin.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.login.LoginActivity;
import com.ralrorex.hiyin.module.login.PhoneAreaActivity;
import com.ralrorex.hiyin.module.login.PhoneLoginActivity;
import com.ralrorex.hiyin.module.web.AgreementActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** J2 (agreement pages from the login screen) and the area code choice of J4. */
@RunWith(RobolectricTestRunner.class)
public class AgreementAndAreaTest {

    @Rule
    public ServerRule server = new ServerRule();

    // J2
    @Test
    public void privacyLinkShowsTheServersText() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Thread.sleep(600); // the screen's double-tap guard
        login.findViewById(R.id.tv_privacy).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // The recorded intent carries which agreement to show, so the title is set from it.
        Activity activity = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        final ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web_view));
        // The page text arrives from the server and is loaded into the web view later, so the test
        // waits for the load call.
        ServerRule.await(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("隐私政策"));
    }

    // J4
    @Test
    public void areaTapReturnsItsCodeToThePhoneLogin() throws Exception {
        PhoneLoginActivity phoneLogin = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        phoneLogin.findViewById(R.id.tv_area).performClick();
        Intent request = shadowOf(phoneLogin).getNextStartedActivity();
        PhoneAreaActivity area = Robolectric.buildActivity(PhoneAreaActivity.class, request).setup().get();
        final RecyclerView list = area.findViewById(R.id.rv_area);
        // The area list fills after a server call, so rows only exist once the adapter has items.
        ServerRule.await(() -> list.getAdapter().getItemCount() > 0);
        // First row: the "热门" header; then 中国大陆, 中国香港 ...
        list.measure(0, 0);
        // Measuring and laying out the list creates its view holders; without this the lookup by
        // position returns null.
        list.layout(0, 0, 1080, 1920);
        // Position 2 is 中国香港: the header is 0 and 中国大陆 is 1.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(2);
        assertEquals("中国香港", ((TextView) row.itemView.findViewById(R.id.tv_area)).getText().toString());
        row.itemView.findViewById(R.id.rl_area).performClick();
        // The picked code goes back to the phone login only when the test delivers the area
        // screen's result to it.
        shadowOf(phoneLogin).receiveResult(request, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("+852", ((TextView) phoneLogin.findViewById(R.id.tv_area)).getText().toString());
    }
}
