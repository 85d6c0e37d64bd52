/*
 * Drives the contacts tab screen in a fixed order: doSetPresenter gives an AddressMainPresenter
 * this fragment as its view, doInitViews registers with EventBus and reads the start tab, and
 * refreshTab then builds or retitles the pager. A RefreshAddressMainEvent makes the presenter
 * fetch counts again through getFansFollow, while SwitchFriendEvent and attemptChangeTab only move
 * the selected page. The EventBus registration made in doInitViews is undone in onDestroy.
 */
package com.ralrorex.hiyin.module.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.custom_view.view.impl.BackButton;
import com.ralrorex.hiyin.event.RefreshAddressMainEvent;
import com.ralrorex.hiyin.event.SwitchFriendEvent;
import com.ralrorex.hiyin.fragment.AddressBookFragment;
import com.ralrorex.hiyin.fragment.FollowFansFragment;
import com.ralrorex.hiyin.module.message.presenter.AddressMainPresenter;
import com.ralrorex.hiyin.module.message.view.IViewAddressMain;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts the follow, fans and friends tabs. Pages and titles are built only once the presenter
 * delivers the counts, or "-" for counts it could not get, to refreshTab.
 */
public class AddressMainFragment extends BaseNewFragment<AddressMainPresenter> implements IViewAddressMain {

    @BindView(R.id.iv_back)
    BackButton iv_back;

    /**
     * Without arguments tab stays 0, so the follow page opens first.
     */
    public static AddressMainFragment newInstance() {
        return new AddressMainFragment();
    }

    public static AddressMainFragment newInstance(int tab) {
        AddressMainFragment fragment = new AddressMainFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tab_layout_address_main)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.vp_address_main)
    ViewPager mViewPager;
    /**
     * Page to select once the pager exists; refreshTab applies it, since no tabs exist yet in
     * doInitViews.
     */
    int tab = 0;
    /**
     * Stays null until the first refreshTab, so it marks whether the pager has been built; later
     * calls only rewrite titles.
     */
    String[] tabEntities;

    @Override
    public View doInflateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_address_main, viewGroup, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new AddressMainPresenter(getActivity_(), this));
    }

    @Override
    public void doInitViews() {
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            tab = getArguments().getInt("tab", 0);
        }
        // The back button shows only when hosted by AddressBookActivity, and the label below
        // copies its visibility.
        if (getActivity_() instanceof AddressBookActivity) {
            iv_back.setVisibility(View.VISIBLE);
        } else {
            iv_back.setVisibility(View.GONE);
        }
        find_view(root, R.id.tv_back_label).setVisibility(iv_back.getVisibility());
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                getActivity_().finish();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refreshTab(String[] data) {
        try {
            if (tabEntities == null) {
                tabEntities = new String[3];
                // data is ordered friends, follow, fans, but tabs are follow, fans, friends: for
                // data {"5","12","30"} the three titles end in (12), (30) and (5).
                tabEntities[0] = getString(R.string.room_attention) + "(" + data[1] + ")";
                tabEntities[1] = getString(R.string.message_main_fan) + "(" + data[2] + ")";
                tabEntities[2] = getString(R.string.user_info_friend) + "(" + data[0] + ")";
                ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
                for (int i = 0; i < tabEntities.length; i++) {
                    // The last tab is AddressBookFragment in mode 1; the first two are
                    // FollowFansFragment with i + 1, so modes 1 and 2.
                    if(i == 2) {
                        fragmentArrayList.add(AddressBookFragment.newInstance(1));
                    } else {
                        fragmentArrayList.add(FollowFansFragment.newInstance(i + 1));
                    }
                }
                mTabLayout.setViewPager(mViewPager, tabEntities, getActivity_(), fragmentArrayList);
                // Set after setViewPager, since the tab layout has no tabs before that.
                mTabLayout.setCurrentTab(tab);
                // A limit of three keeps all pages alive, so switching tabs does not recreate
                // them.
                mViewPager.setOffscreenPageLimit(tabEntities.length);
            } else if (tabEntities.length == 3) {
                // Titles are found by tab position and keep the same data-to-tab mapping as the
                // build branch.
                mTabLayout.getTitleView(2).setText(getString(R.string.user_info_friend) + "(" + data[0] + ")");
                mTabLayout.getTitleView(0).setText(getString(R.string.room_attention) + "(" + data[1] + ")");
                mTabLayout.getTitleView(1).setText(getString(R.string.message_main_fan) + "(" + data[2] + ")");
            }
        } catch (Exception e) {
            // Any exception, such as data shorter than three entries, is caught here and only its
            // message printed.
            System.out.println(e.getMessage());
        }
    }

    @Subscribe
    public void refreshAddressMainEvent(RefreshAddressMainEvent event) {
        getPresenter().getFansFollow();
    }

    @Subscribe
    public void SwitchFriendEvent(SwitchFriendEvent event) {
        // A tag of -1 leaves the current page as it is.
        if (event.tag != -1) {
            mTabLayout.setCurrentTab(event.tag);
        }
    }

    public void attemptChangeTab(int tag) {
        // Skips setCurrentTab when the page is already selected.
        if (mTabLayout.getCurrentTab() != tag) {
            mTabLayout.setCurrentTab(tag);
        }
    }
}
