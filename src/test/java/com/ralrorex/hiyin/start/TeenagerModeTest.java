/*
 * Turns teenager mode on and off from the main screen's prompt under Robolectric, and checks both
 * the stored User and the home tab's banners. The prompt's open button leads to TeenagersActivity,
 * built from the recorded start. The same EditText and button turn the mode on with a password,
 * refuse another one and turn it off with the first. Each step is awaited on the status text, a
 * toast or the banner count.
 */
package com.ralrorex.hiyin.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.home.Frames;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.hiyin.module.teenager.TeenagersActivity;
import com.ralrorex.hiyin.server.User;
import com.youth.banner.Banner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * J13, from the main screen's teenager-mode prompt: teenager mode on with a password, refused with another one, off with
 * the same one; the home tab's banners for outside teenager mode go and come back.
 */
@RunWith(RobolectricTestRunner.class)
public class TeenagerModeTest {

    @Rule
    public ServerRule server = new ServerRule();

    // J13
    @Test
    public void teenagerModeOnAndOffWithItsPassword() throws Exception {
        Frames.pause();
        final User user = server.signedInUser("小红");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Counts the home banners, or 0 until the page and the banner's adapter exist, so it can
        // be polled from the start.
        Callable<Integer> banners = () -> {
            Banner banner = main.findViewById(R.id.banner_fm); // once the home tab's page is made
            return banner == null || banner.getAdapter() == null ? 0 : banner.getRealCount();
        };
        Frames.await(() -> banners.call() == 3); // with the one for outside teenager mode
        ShadowDialog.getLatestDialog().findViewById(R.id.open).performClick();
        WsManagerRoomAndChat.getInstance().disconnect();
        TeenagersActivity activity = Robolectric.buildActivity(TeenagersActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final TextView status = activity.findViewById(R.id.tv_status);
        EditText pwd = activity.findViewById(R.id.et_pwd);
        TextView button = activity.findViewById(R.id.tv_open);
        assertEquals("青少年模式未开启", status.getText().toString());

        pwd.setText("1234");
        button.performClick();
        Frames.await(() -> "青少年模式已开启".equals(status.getText().toString()));
        // The server's copy of the user switches teenModel to 1.
        assertEquals(1, user.teenModel);
        // One banner fewer while teenager mode is on.
        Frames.await(() -> banners.call() == 2);

        pwd.setText("9999");
        button.performClick();
        Frames.await(() -> ShadowToast.showedToast("密码错误"));
        // A wrong password leaves the mode on.
        assertEquals(1, user.teenModel);

        pwd.setText("1234");
        button.performClick();
        Frames.await(() -> "青少年模式未开启".equals(status.getText().toString()));
        // The first password turns it off, and the third banner returns.
        assertEquals(0, user.teenModel);
        Frames.await(() -> banners.call() == 3);
    }
}
