package com.ralrorex.hiyin.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.module.login.RegisterInfoActivity;
import com.ralrorex.hiyin.module.login.RegisterLabelActivity;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** J10 (registration info, skipped) and J11 (hobby tags, then the account exists) on their screens. */
@RunWith(RobolectricTestRunner.class)
public class RegisterScreensTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** A verified new number on RegisterInfoActivity, skipped on to RegisterLabelActivity with two tags picked. */
    private RegisterLabelActivity labelsFor(String phone) throws Exception {
        server.server.store().markPhoneVerified(phone);
        RegisterInfoActivity info = Robolectric.buildActivity(RegisterInfoActivity.class,
                new Intent().putExtra("ACCOUNT", phone)).setup().get();
        Thread.sleep(600);
        info.findViewById(R.id.ll_enter).performClick();
        assertEquals(info.getString(R.string.register_head_select), ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife turns clicks back on here
        Thread.sleep(600);
        info.findViewById(R.id.tv_comment_right).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(phone, next.getStringExtra("mAccount"));
        RegisterLabelActivity labels = Robolectric.buildActivity(RegisterLabelActivity.class, next).setup().get();
        final RecyclerView groups = labels.findViewById(R.id.ry_data);
        ServerRule.await(() -> groups.getAdapter().getItemCount() > 1);
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 5000);
        for (int i = 0; i < 2; i++) {
            ViewGroup tags = groups.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.mShowBtnLayout);
            tags.getChildAt(0).performClick();
        }
        Thread.sleep(1100);
        return labels;
    }

    // J10, J11
    @Test
    public void skippedInfoAndTwoTagsMakeTheAccount() throws Exception {
        RegisterLabelActivity labels = labelsFor("13500000001");
        labels.findViewById(R.id.ll_enter).performClick();
        try {
            ServerRule.await(() -> shadowOf(labels).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            throw new AssertionError("toast " + ShadowToast.getTextOfLatestToast(), e);
        }
        assertEquals(MainActivity.class.getName(), shadowOf(labels).getNextStartedActivity().getComponent().getClassName());
        User saved = server.server.store().userByPhone("13500000001");
        assertEquals(2, saved.hobbiesCodes.size());
    }

    // J11
    @Test
    public void emulatorIsRefused() throws Exception {
        ShadowBuild.setFingerprint("generic/sdk/generic:14");
        RegisterLabelActivity labels = labelsFor("13500000002");
        labels.findViewById(R.id.ll_enter).performClick();
        assertEquals("模拟器不支持注册", ShadowToast.getTextOfLatestToast());
    }
}
