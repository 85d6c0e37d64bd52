package com.ralrorex.hiyin.mine;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.module.mine.UserEditActivity;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing the profile (J147) on UserEditActivity, opened from the mine page's edit button: the
 * server keeps the nickname, refuses an empty one, and allows the sex to change only as often as
 * it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class UserEditTest {

    @Rule
    public ServerRule server = new ServerRule();

    private static UserEditActivity open() throws Exception {
        final UserEditActivity edit = new MineTab().open(R.id.iv_mine_edit);
        ServerRule.await(() -> ((TextView) edit.findViewById(R.id.tv_nickname)).getText().length() > 0);
        return edit;
    }

    private static void rename(UserEditActivity edit, String name) throws Exception {
        MineTab.allowClicks();
        edit.findViewById(R.id.rl_nickname).performClick();
        ((EditText) MineTab.topWindowView(edit, R.id.info)).setText(name);
        MineTab.topWindowView(edit, R.id.ok).performClick();
    }

    /** The showing confirm dialog (the count of sex changes left), or null. */
    private static ConfirmDialog confirm() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ConfirmDialog && d.isShowing()) {
                return (ConfirmDialog) d;
            }
        }
        return null;
    }

    // J147
    @Test
    public void nicknameIsKeptAndAnEmptyOneRefused() throws Exception {
        User me = server.signedInUser("旧名字");
        UserEditActivity edit = open();
        rename(edit, "新名字");
        ServerRule.await(() -> "新名字".equals(me.nickName));

        rename(edit, "");
        ServerRule.await(() -> ShadowToast.showedToast("昵称不能为空"));
        assertEquals("新名字", me.nickName);
    }

    @Test
    public void sexChangesRunOut() throws Exception {
        User me = server.signedInUser("sex");
        me.sex = 1;
        UserEditActivity edit = open();
        for (int sex : new int[]{2, 1}) {
            MineTab.allowClicks();
            edit.findViewById(R.id.rl_sex).performClick();
            MineTab.topWindowView(edit, sex == 2 ? R.id.ll_woman : R.id.ll_man).performClick();
            ServerRule.await(() -> confirm() != null);
            confirm().ok.performClick();
            // The popup preselects the sex the screen shows, which the reload after the change sets.
            String shown = edit.getString(sex == 2 ? R.string.login_set_sex_woman : R.string.login_set_sex_man);
            ServerRule.await(() -> me.sex == sex && shown.equals(((TextView) edit.findViewById(R.id.tv_sex)).getText().toString()));
        }
        MineTab.allowClicks();
        edit.findViewById(R.id.rl_sex).performClick();
        MineTab.topWindowView(edit, R.id.ll_woman).performClick();
        ServerRule.await(() -> ShadowToast.showedToast("性别修改次数已用完,无法修改"));
        assertEquals(1, me.sex);
    }
}
