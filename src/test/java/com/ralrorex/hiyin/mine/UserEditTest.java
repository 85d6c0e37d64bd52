package com.ralrorex.hiyin.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.mine.contract.UserEditContract;
import com.ralrorex.hiyin.module.mine.presenter.UserEditPresenter;
import com.ralrorex.hiyin.network.bean.UploadFileBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.network.bean.UserInfoModifyBean;
import com.ralrorex.hiyin.network.bean.UserSexLeft;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Editing the profile (J147) through UserEditActivity's presenter (the screen itself waits for the
 * image loader, which is still left out): the server keeps the nickname, refuses an empty one,
 * and allows the sex to change only as often as it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class UserEditTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Records what the presenter hands to UserEditActivity. */
    static class Screen implements UserEditContract.View {
        final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UserBaseInfoBean info;
        String failure;
        int modified;
        UserSexLeft sexLeft;

        public Activity getActivity() { return activity; }
        public void uploadFileSuccess(UploadFileBean b, int key) { }
        public void uploadFileFail(String m) { failure = m; }
        public void getBaseUserInfoSuccess(UserBaseInfoBean b) { info = b; }
        public void getBaseUserInfoFail(String m) { failure = m; }
        public void userInfoModifySuccess(UserInfoModifyBean b) { modified++; }
        public void userInfoModifyFail(String m) { failure = m; }
        public void uploadFileSuccess(UploadFileBean b, String zone) { }
        public void showModyDialog(UserSexLeft left, int type) { sexLeft = left; }
        public void hideLoading() { }
    }

    // J147
    @Test
    public void nicknameIsKeptAndAnEmptyOneRefused() throws Exception {
        User me = server.signedInUser("旧名字");
        final Screen screen = new Screen();
        UserEditPresenter presenter = new UserEditPresenter(screen);
        presenter.userInfoModify("{\"nickName\":\"新名字\",\"userId\":\"" + me.userId + "\"}");
        ServerRule.await(() -> screen.modified == 1);
        presenter.getBaseUserInfo("", String.valueOf(me.userId));
        ServerRule.await(() -> screen.info != null);
        assertEquals("新名字", screen.info.getNickName());

        presenter.userInfoModify("{\"nickName\":\"\",\"userId\":\"" + me.userId + "\"}");
        ServerRule.await(() -> "昵称不能为空".equals(screen.failure));
        assertEquals("新名字", me.nickName);
    }

    // J147
    @Test
    public void sexChangesRunOut() throws Exception {
        User me = server.signedInUser("sex");
        me.sex = 1;
        final Screen screen = new Screen();
        UserEditPresenter presenter = new UserEditPresenter(screen);
        for (int sex : new int[]{2, 1}) {
            presenter.userInfoModify("{\"sex\":" + sex + "}");
            final int done = screen.modified + 1;
            ServerRule.await(() -> screen.modified == done);
        }
        presenter.checkSexLeft(2);
        ServerRule.await(() -> screen.sexLeft != null);
        assertEquals(0, screen.sexLeft.sexIndex);
        presenter.userInfoModify("{\"sex\":2}");
        ServerRule.await(() -> screen.failure != null);
        assertEquals("性别修改次数已用完,无法修改", screen.failure);
        assertEquals(1, me.sex);
    }
}
