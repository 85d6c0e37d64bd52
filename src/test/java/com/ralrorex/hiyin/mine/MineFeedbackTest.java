/*
 * Covers two forms that refuse an empty submit and then send. Feedback opens from the help screen
 * reached through the mine tab. With no text, commit must toast and keep the screen. With text,
 * the screen finishes after a success toast. The report screen is built directly from an intent
 * naming a target user. It needs a reason from its six-row list before it sends and closes.
 */
package com.ralrorex.hiyin.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.mine.AdviceActivity;
import com.ralrorex.hiyin.module.mine.HelpActivity;
import com.ralrorex.hiyin.module.mine.ReportActivity;
import com.ralrorex.hiyin.store.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Feedback (J161) and reports (J171, J145's report entry). */
@RunWith(RobolectricTestRunner.class)
public class MineFeedbackTest {

    @Rule
    public ServerRule server = new ServerRule();

    // J161
    @Test
    public void feedbackNeedsTextThenIsSent() throws Exception {
        server.signedInUser("advice");
        HelpActivity help = new MineTab().open(R.id.ll_service);
        // Opens the advice screen from the help screen's advice row.
        final AdviceActivity advice = Screens.open(help, help.findViewById(R.id.rl_advice), AdviceActivity.class);
        advice.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // The refused submit leaves the screen open.
        assertFalse(advice.isFinishing());

        // Pending main-looper work is run so the first attempt has settled before text is typed.
        ShadowLooper.idleMainLooper();
        ((EditText) advice.findViewById(R.id.et_detail_desc)).setText("房间里听不到声音");
        advice.findViewById(R.id.tv_commit).performClick();
        ServerRule.await(() -> advice.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    // J171, J145
    @Test
    public void reportNeedsACauseThenIsSent() throws Exception {
        server.signedInUser("reporter");
        // The extras give the user id to report and the report type, which the screen reads when
        // created.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("targetId", "100777").putExtra("type", "REPORT_USER");
        final ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        final RecyclerView reasons = report.findViewById(R.id.rv_report_reason);
        // Six report reasons must be listed before the commit click is tried.
        ServerRule.await(() -> reasons.getAdapter().getItemCount() == 6);

        report.findViewById(R.id.tv_report_commit).performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());

        // Layout by hand so the list has child rows that can be clicked.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 480, 2000);
        reasons.getChildAt(2).performClick();
        ((EditText) report.findViewById(R.id.et_report_content)).setText("发广告");
        report.findViewById(R.id.tv_report_commit).performClick();
        ServerRule.await(() -> report.isFinishing());
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }
}
