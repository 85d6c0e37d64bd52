package com.ralrorex.hiyin.mine;

import static org.junit.Assert.assertEquals;

import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.model.bean.user.LevelInfo;
import com.ralrorex.hiyin.module.mine.presenter.LevelInfoPresenter;
import com.ralrorex.hiyin.module.mine.view.IViewLevelInfo;
import com.ralrorex.hiyin.network.bean.LevelListBean;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Wealth and charm levels (J154) through the level pages' presenter (the pages are still left out). */
@RunWith(RobolectricTestRunner.class)
public class MineLevelTest {

    @Rule
    public ServerRule server = new ServerRule();

    static class Screen extends ProgressScreen<LevelInfoPresenter> implements IViewLevelInfo {
        LevelInfo info;

        public void levelInfoSuccess(LevelInfo l) { info = l; }
        public void levelListSuccess(List<LevelListBean.DataBean> list) { }
    }

    @Test
    public void levelsFollowTheExperience() throws Exception {
        User me = server.signedInUser("rich");
        me.wealthExp = 2500;
        me.charmExp = 99;
        final Screen screen = new Screen();
        LevelInfoPresenter presenter = new LevelInfoPresenter(screen.activity, screen);
        presenter.levelInfo(2);
        ServerRule.await(() -> screen.info != null);
        assertEquals(5, screen.info.level);
        assertEquals(3600, screen.info.threshold);
        assertEquals(0, screen.info.charmLevel);

        screen.info = null;
        presenter.levelInfo(3);
        ServerRule.await(() -> screen.info != null);
        assertEquals(0, screen.info.level);
        assertEquals(100, screen.info.threshold);
    }
}
