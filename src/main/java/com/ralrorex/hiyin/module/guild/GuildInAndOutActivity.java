/*
 * Shows a tabbed pager of guild in/out record pages for one guild, built entirely from Intent
 * extras. start() packs the guild id and the caller's role into the Intent, and doInitViews reads
 * them back to decide how many GuildInAndOutFragment pages to build. Views are bound by
 * ButterKnife in doSetContentView, so tab and vp must already be bound when doInitViews runs. No
 * presenter is attached, and the only registered sub-view is the back button.
 */
package com.ralrorex.hiyin.module.guild;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.module.guild.fragment.GuildInAndOutFragment;
import com.ralrorex.hiyin.utils.StatusBarUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.module.mvpframe.view.IViewBase;

import java.util.ArrayList;

public class GuildInAndOutActivity extends BaseNewActivity {

    @BindView(R.id.tab)
    SlidingTabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Only id and role are added here, so any launch through this method opens on tab 0 because
     * currentPos is never set.
     */
    public static void start(Activity from, String id, int role) {
        Intent intent = new Intent(from, GuildInAndOutActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("role", role);
        from.startActivity(intent);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_guild_in_and_out);
        ButterKnife.bind(this);
    }

    @Override
    public void doInitViews() {
        String id = getIntent().getStringExtra("id");
        // A missing role extra defaults to 1, which gives the single-tab layout below.
        int role = getIntent().getIntExtra("role", 1);
        int currentPos = getIntent().getIntExtra("currentPos", 0);

        String[] mTitles;
        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        // Role 1 gets one page of type 1; any other role, for example 2, gets two pages of types 1
        // and 2, with titles in the same order so tab index and fragment index match.
        if (role == 1) {
            mTitles = new String[]{getString(R.string.guild_in_title)};
            mFragmentList.add(GuildInAndOutFragment.newInstance(id, 1));
        } else {
            mTitles = new String[]{getString(R.string.guild_in_title), getString(R.string.guild_out_title)};
            mFragmentList.add(GuildInAndOutFragment.newInstance(id, 1));
            mFragmentList.add(GuildInAndOutFragment.newInstance(id, 2));
        }
        // The activity is passed as the context the tab layout uses to host the fragment list on
        // the pager.
        tab.setViewPager(vp, mTitles, this, mFragmentList);
        // Selects the starting tab taken from the optional currentPos extra.
        tab.setCurrentTab(currentPos, true);
    }

    @Override
    public void doSetPresenter() {

    }

    @Override
    public void doRegisterSubViews() {
        // Registers the back button with the base activity's sub-view handling; the cast requires
        // the view at iv_back to implement IViewBase.
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }
}
