/*
 * Takes a verified new number through the registration screens under Robolectric.
 * RegisterInfoActivity is either skipped or filled in, then RegisterLabelActivity gets a tag from
 * each of the first two groups. After that, tapping enter either makes the account and opens
 * MainActivity or is refused on an emulator build fingerprint. labelsFor builds each screen by
 * hand from the intent the previous one started, and answers the album pick itself by writing a
 * small PNG and handing it to the picker fragment as its result.
 */
package com.ralrorex.hiyin.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.dialog.LoadingDialog;
import com.ralrorex.hiyin.module.login.RegisterInfoActivity;
import com.ralrorex.hiyin.module.login.RegisterLabelActivity;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** J10 (registration info, skipped) and J11 (hobby tags, then the account exists) on their screens. */
@RunWith(RobolectricTestRunner.class)
public class RegisterScreensTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** A verified new number on RegisterInfoActivity, skipped on to RegisterLabelActivity with two tags picked. */
    private RegisterLabelActivity labelsFor(String phone) throws Exception {
        return labelsFor(phone, false);
    }

    /** As labelsFor, or (filledIn) entered with an album avatar, a typed name and the picker's birthday instead of skipped. */
    private RegisterLabelActivity labelsFor(String phone, boolean filledIn) throws Exception {
        // The number is marked verified in the store and passed in the ACCOUNT extra.
        server.server.store().markPhoneVerified(phone);
        RegisterInfoActivity info = Robolectric.buildActivity(RegisterInfoActivity.class,
                new Intent().putExtra("ACCOUNT", phone)).setup().get();
        Thread.sleep(600);
        info.findViewById(R.id.ll_enter).performClick();
        // Entering with no avatar picked is refused with the register_head_select toast.
        assertEquals(info.getString(R.string.register_head_select), ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife turns clicks back on here
        Thread.sleep(600);
        if (filledIn) {
            // Storage and camera permissions are granted up front so the avatar chooser can open
            // without asking.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            info.findViewById(R.id.iv_head_portrait).performClick();
            RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.ry_data);
            choices.measure(0, 0);
            // Measuring and laying out the list makes it create view holders; before that,
            // findViewHolderForAdapterPosition returns null.
            choices.layout(0, 0, 1080, 2000);
            choices.findViewHolderForAdapterPosition(1).itemView.performClick(); // 从相册选择
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(info).getNextStartedActivity().getAction()); // the system picker
            File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
            // A 4 by 4 RGB PNG is written to the cache directory and handed back as the picked
            // file.
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
            // The picker fragment gets the result directly, with request code 1 and the file's
            // URI, since Robolectric never runs the system picker.
            info.getFragmentManager().findFragmentByTag("chico-picker").onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            ((EditText) info.findViewById(R.id.et_name)).setText("新人");
            info.findViewById(R.id.tv_birthday).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            info.findViewById(R.id.ll_enter).performClick();
        } else {
            // Skips the info step instead of filling it in.
            info.findViewById(R.id.tv_comment_right).performClick();
        }
        Intent next = shadowOf(info).getNextStartedActivity();
        // The phone is passed on under a different key, mAccount.
        assertEquals(phone, next.getStringExtra("mAccount"));
        RegisterLabelActivity labels = Robolectric.buildActivity(RegisterLabelActivity.class, next).setup().get();
        final RecyclerView groups = labels.findViewById(R.id.ry_data);
        // The loop below takes groups 0 and 1, so at least two must have loaded.
        ServerRule.await(() -> groups.getAdapter().getItemCount() > 1);
        groups.measure(0, 0);
        // A 5000-pixel height lays out both groups so their holders exist.
        groups.layout(0, 0, 1080, 5000);
        for (int i = 0; i < 2; i++) {
            ViewGroup tags = groups.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.mShowBtnLayout);
            // Taps the first tag of each group, picking two tags in all.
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
            // Rethrows with the latest toast so a refusal shows its reason in the failure.
            throw new AssertionError("toast " + ShadowToast.getTextOfLatestToast(), e);
        }
        assertEquals(MainActivity.class.getName(), shadowOf(labels).getNextStartedActivity().getComponent().getClassName());
        User saved = server.server.store().userByPhone("13500000001");
        // Both picked tags are saved on the new account.
        assertEquals(2, saved.hobbiesCodes.size());
    }

    // J11
    @Test
    public void emulatorIsRefused() throws Exception {
        // With this emulator-style fingerprint, registration is expected to be refused; on the
        // skipped path the toast comes within the click, so it is read at once.
        ShadowBuild.setFingerprint("generic/sdk/generic:14");
        RegisterLabelActivity labels = labelsFor("13500000002");
        labels.findViewById(R.id.ll_enter).performClick();
        assertEquals("模拟器不支持注册", ShadowToast.getTextOfLatestToast());
    }

    // J11
    @Test
    public void emulatorIsRefusedAfterTheAvatarUploadAndTheSpinnerGoes() throws Exception {
        ShadowBuild.setFingerprint("generic/sdk/generic:14");
        RegisterLabelActivity labels = labelsFor("13500000003", true);
        labels.findViewById(R.id.ll_enter).performClick();
        ServerRule.await(() -> "模拟器不支持注册".equals(ShadowToast.getTextOfLatestToast()));
        // With an avatar, the refusal comes after the upload, so it is awaited; the latest dialog
        // must be the LoadingDialog, no longer showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
