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
import com.ralrorex.hiyin.module.login.PhoneAreaActivity;
import com.ralrorex.hiyin.module.web.AgreementActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** J2 (agreement pages from the login screen) and the area code choice of J4. */
@RunWith(RobolectricTestRunner.class)
public class AgreementAndAreaTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void agreementPageShowsTheServersText() throws Exception {
        Intent intent = new Intent().putExtra("type", 2);
        Activity activity = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        final ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web_view));
        ServerRule.await(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("隐私政策"));
    }

    @Test
    public void areaTapReturnsItsCode() throws Exception {
        ActivityController<PhoneAreaActivity> controller = Robolectric.buildActivity(PhoneAreaActivity.class).setup();
        final RecyclerView list = controller.get().findViewById(R.id.rv_area);
        ServerRule.await(() -> list.getAdapter().getItemCount() > 0);
        // First row: the "热门" header; then 中国大陆, 中国香港 ...
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(2);
        assertEquals("中国香港", ((TextView) row.itemView.findViewById(R.id.tv_area)).getText().toString());
        row.itemView.findViewById(R.id.rl_area).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertEquals("852", shadowOf(controller.get()).getResultIntent().getStringExtra("code"));
    }
}
