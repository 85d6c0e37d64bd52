package com.ralrorex.hiyin.start;

import static org.junit.Assert.assertEquals;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.model.bean.active.RegisterLabelBean;
import com.ralrorex.hiyin.module.login.presenter.RegisterLabelPresenter;
import com.ralrorex.hiyin.module.login.view.IViewRegisterLabel;
import com.ralrorex.hiyin.network.bean.RegisterInfoBean;
import com.ralrorex.hiyin.network.bean.RegisterInfoWriteBean;
import com.ralrorex.hiyin.network.bean.UploadFileBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J11: the hobby tags load, and the chosen ones are saved with the new account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterLabelTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** RegisterLabelActivity's view side, without its screen. */
    public static class LabelScreen extends BaseNewActivity<RegisterLabelPresenter> implements IViewRegisterLabel {
        List<RegisterLabelBean> labels;
        RegisterInfoBean account;

        @Override
        public void doSetContentView() {
            setTheme(R.style.AppTheme);
        }

        @Override
        public void doInitViews() {
        }

        @Override
        public void doRegisterSubViews() {
        }

        @Override
        public void doSetPresenter() {
            setPresenter(new RegisterLabelPresenter(this, this));
        }

        @Override
        public void refreshLabel(List<RegisterLabelBean> data) {
            labels = data;
        }

        @Override
        public void registerInfoSuccess(RegisterInfoBean data) {
            account = data;
        }

        @Override
        public void getBaseUserInfoSuccess(UserBaseInfoBean data) {
        }

        @Override
        public void uploadFileSuccess(UploadFileBean data) {
        }
    }

    @Test
    public void chosenTagsAreSavedWithTheAccount() throws Exception {
        final LabelScreen screen = Robolectric.buildActivity(LabelScreen.class).setup().get();
        ServerRule.await(() -> screen.labels != null);
        String first = screen.labels.get(0).hobbiesTagList.get(0).hobbiesCode;
        String second = screen.labels.get(1).hobbiesTagList.get(0).hobbiesCode;

        server.server.store().markPhoneVerified("13500000001");
        RegisterInfoWriteBean register = new RegisterInfoWriteBean();
        register.setRegistType(0);
        register.setPhone("13500000001");
        RegisterInfoWriteBean.UserPO user = new RegisterInfoWriteBean.UserPO();
        user.setNickName("新人");
        user.setLabelList(new String[]{first, second});
        register.setUser(user);
        screen.getPresenter().registerInfo(register);
        ServerRule.await(() -> screen.account != null);
        User saved = server.server.store().user(screen.account.getUserId());
        assertEquals(2, saved.hobbiesCodes.size());
        assertEquals(first, saved.hobbiesCodes.get(0));
    }
}
