/*
 * Hosts two GiftWallListFragment pages, one for gifts received and one for gifts sent, in a
 * ViewPager driven by a SlidingTabLayout for the user given to newInstance. doInitViews reads the
 * arguments, builds the pages in tab order, links them to the tab layout and marks the first title
 * bold at 16sp. The page listener moves that styling to the newly shown title, updates
 * currentIndex and calls refreshUserData, so the shown page pushes its gift data to the host
 * activity. refreshData instead reloads the page the tab layout reports as current.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

public class GiftWallFragment extends BaseNewFragment{
    @BindView(R.id.tab)
    SlidingTabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;
    int type;
    int toUserId;
    /**
     * Index of the page whose title is styled as selected and whose data refreshUserData pushes;
     * written in this class only in onPageSelected.
     */
    public int currentIndex = 0;
    /**
     * Index 0 holds the page built with type 1 and index 1 the one with type 2, matching the order
     * of the titles.
     */
    ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

    /**
     * Arguments carry type and toUserId as ints; doInitViews reads them back, and getArguments()
     * is null there if this factory was bypassed.
     */
    public static GiftWallFragment newInstance(int type, int toUserId) {
        GiftWallFragment fragment = new GiftWallFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("toUserId", toUserId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_wall, container, false);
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
        type = getArguments().getInt("type");
        toUserId = getArguments().getInt("toUserId");
        final String[] mTitle = {"收到礼物","送出礼物"};
        // The int id is passed on as a string, e.g. 42 becomes "42".
        fragmentArrayList.add(GiftWallListFragment.newInstance(1, toUserId + ""));
        fragmentArrayList.add(GiftWallListFragment.newInstance(2, toUserId + ""));
        tab.setViewPager(vp, mTitle, getActivity_(), fragmentArrayList);
        // The listener reacts only to a change of page, so the first title, which matches
        // currentIndex 0, is styled here.
        final TextView titleView = tab.getTitleView(0);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Example: going from page 0 to 1 makes title 1 bold at 16sp, returns title 0 to
                // normal 15sp, sets currentIndex to 1 and then refreshes page 1; reselecting the
                // current page does nothing.
                if (currentIndex != position) {
                    final TextView titleView = tab.getTitleView(position);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
                    titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    final TextView titleView_ = tab.getTitleView(currentIndex);
                    titleView_.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15sp));
                    titleView_.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    // Set after the old title is restyled, because that title is found through the
                    // old value, and before refreshUserData, which reads the new one.
                    currentIndex = position;
                    refreshUserData();

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Returning false leaves every touch unconsumed, so the ViewPager still handles swipes as
        // usual.
        vp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
    }

    // 刷新当前页的礼物用户信息
    public void refreshUserData() {
        // There is no size check: a call before doInitViews has added the pages throws
        // IndexOutOfBoundsException.
        GiftWallListFragment fg = (GiftWallListFragment) fragmentArrayList.get(currentIndex);
        fg.refreshGiftUserInfo();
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
        // Uses the tab layout's current tab rather than currentIndex and asks that page's
        // presenter to fetch the gift wall again.
        GiftWallListFragment fg = (GiftWallListFragment) fragmentArrayList.get(tab.getCurrentTab());
        fg.getPresenter().getGiftWall();
    }

    public void setCurrentTab(int currentTab){
        // Passes the index to the tab layout; titles and currentIndex change only if the ViewPager
        // then reports a new page to the listener.
        tab.setCurrentTab(currentTab);
    }

}
