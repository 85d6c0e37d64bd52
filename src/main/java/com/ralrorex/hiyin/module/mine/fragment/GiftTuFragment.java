/*
 * Hosts two GiftWallTuFragment pages in a ViewPager driven by a SlidingTabLayout, both built for
 * the target user given to newInstance. doInitViews reads the arguments, builds the pages in tab
 * order, links them to the tab layout and styles the selected title bold at 16sp and the others
 * normal at 15sp. The page listener keeps currentIndex in step with the visible page and asks that
 * page to push its gift data to the host activity. refreshUserData does the same on demand, and
 * refreshData reloads the page the tab layout reports as current.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class GiftTuFragment extends BaseNewFragment{
    @BindView(R.id.tab_tu)
    SlidingTabLayout tab;
    @BindView(R.id.vp_tu)
    ViewPager vp;
    int type;
    int toUserId;
    /**
     * Index of the page whose title is styled as selected; starts at 0 to match the first page and
     * is written in this class only by onPageSelected.
     */
    public int currentIndex = 0;
    /**
     * Pages in tab order: index 0 is the page built with 1 and index 1 the page built with 2,
     * matching the title array and currentIndex.
     */
    ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

    /**
     * Keeps type and toUserId in the fragment's argument bundle, which survives re-creation;
     * doInitViews reads them back.
     */
    public static GiftTuFragment newInstance(int type, int toUserId) {
        GiftTuFragment fragment = new GiftTuFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("toUserId", toUserId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_tu, container, false);
        // Fills tab and vp through GiftTuFragment_ViewBinding; both stay null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {

    }

    @Override
    public void doInitViews() {
        // getArguments() is null unless newInstance was used, and then these reads throw.
        type = getArguments().getInt("type");
        toUserId = getArguments().getInt("toUserId");
        final String[] mTitle = {"已集齐","收集中"};
        // toUserId + "" turns an int such as 42 into "42", the form the page factory takes.
        fragmentArrayList.add(GiftWallTuFragment.newInstance(1, toUserId + ""));
        fragmentArrayList.add(GiftWallTuFragment.newInstance(2, toUserId + ""));
        tab.setViewPager(vp, mTitle, getActivity_(), fragmentArrayList);
        // Styled by hand because the listener below only reacts to a change of page, and
        // currentIndex starts at 0.
        final TextView titleView = tab.getTitleView(0);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reselecting the current page does nothing. Example: going from 0 to 1 makes
                // title 1 bold at 16sp, returns title 0 to normal 15sp, sets currentIndex to 1 and
                // has page 1 push its data.
                if (currentIndex != position) {
                    final TextView titleView = tab.getTitleView(position);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
                    titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    final TextView titleView_ = tab.getTitleView(currentIndex);
                    titleView_.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15sp));
                    titleView_.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    // The old title is looked up through currentIndex, so the index is overwritten
                    // only after that title is restyled.
                    currentIndex = position;
                    GiftWallTuFragment fg = (GiftWallTuFragment) fragmentArrayList.get(currentIndex);
                    fg.refreshGiftUserInfo();

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public void refreshUserData() {
        // The size check keeps this from throwing if it runs before doInitViews has added the
        // pages.
        if (fragmentArrayList != null && fragmentArrayList.size() > 0) {
            GiftWallTuFragment fg = (GiftWallTuFragment) fragmentArrayList.get(currentIndex);
            fg.refreshGiftUserInfo();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void refreshData() {
        // Uses the tab layout's current tab rather than currentIndex and goes to the page's
        // presenter, so the data is fetched again instead of only re-pushed.
        GiftWallTuFragment fg = (GiftWallTuFragment) fragmentArrayList.get(tab.getCurrentTab());
        fg.getPresenter().getGiftWall();
    }

    /**
     * Passes the index to the tab layout; titles and currentIndex change only if the ViewPager
     * then reports a new page to the listener.
     */
    public void setCurrentTab(int currentTab){
        tab.setCurrentTab(currentTab);
    }

}
