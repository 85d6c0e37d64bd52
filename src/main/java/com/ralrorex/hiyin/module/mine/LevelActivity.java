/*
 * Level centre screen: it sets the title and attaches two fragments, wealth level and charm level,
 * to a sliding tab strip over a view pager. doSetContentView inflates the layout and binds the
 * views. doInitViews uses those bound fields, so it must run after doSetContentView.
 * doRegisterSubViews registers the back button with the base class.
 */
package com.ralrorex.hiyin.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.module.mine.fragment.LevelCharmFragment;
import com.ralrorex.hiyin.module.mine.fragment.LevelWorthFragment;
import com.ralrorex.hiyin.utils.StatusBarUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.module.mvpframe.view.IViewBase;

import java.util.ArrayList;

public class LevelActivity extends BaseNewActivity{

    @BindView(R.id.tab)
    SlidingTabLayout tab;
    @BindView(R.id.vp_level)
    ViewPager vp_level;
    @BindView(R.id.tv_title)
    TextView tv_title;

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity, LevelActivity.class));
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_level);
        ButterKnife.bind(this);
    }

    @Override
    public void doInitViews() {
        tv_title.setText("等级中心");

        // Titles are matched to fragments by position, so this order must match the list below.
        String[]tabTitles = new String[]{"财富等级", "魅力等级"};

        // Index 0 is LevelWorthFragment and index 1 is LevelCharmFragment, matching the two
        // titles.
        ArrayList<Fragment>list = new ArrayList<>();
        list.add(new LevelWorthFragment());
        list.add(new LevelCharmFragment());
        tab.setViewPager(vp_level, tabTitles, getActivity_(), list);
    }

    @Override
    public void doRegisterSubViews() {
        // The back button view must implement IViewBase for this cast to succeed.
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }

    @Override
    public void doSetPresenter() {

    }
}
