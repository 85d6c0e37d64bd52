/*
 * Holds one gift type's gifts as a ViewPager of RoomGiftListFragment pages, with a "current/total"
 * label. The presenter is created with the type read in doInitViews and delivers the list through
 * refreshGift. refreshGift cuts the list into pages of PAGE_SIZE, rebuilds the pager and keeps
 * mCurrentPosition in range. Page swipes update mCurrentPosition, which the gift popups read to
 * reach the page on screen.
 */
package com.ralrorex.hiyin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.fragment.present.RoomGiftPresenter;
import com.ralrorex.hiyin.fragment.view.IViewRoomGift;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.ralrorex.hiyin.view.popup.RoomGiftPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the gift popups: the gifts of one type (0 = the user's package), paged eight to a
 * page (RoomGiftListFragment, four columns by two rows).
 */
public class RoomGiftFragment extends BaseNewFragment<RoomGiftPresenter> implements IViewRoomGift {

    private static final int PAGE_SIZE = 8;

    /** The pages, in order; RoomGiftPopup and ChatGiftPopup reach the shown one through mCurrentPosition. */
    public List<Fragment> mFragments = new ArrayList<>();
    /**
     * Index into mFragments of the page on screen; refreshGift clamps it to the new page count.
     */
    public int mCurrentPosition = 0;

    private int type;
    private ViewPager mVpGift;
    private TextView mTvPage;
    private PagerAdapter mAdapter;

    public static RoomGiftFragment newInstance(int type) {
        RoomGiftFragment fragment = new RoomGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_room_gift, container, false);
    }

    @Override
    public void doInitViews() {
        // newInstance always sets this argument; doSetPresenter reads type, so this step has to
        // run first.
        type = getArguments().getInt("type");
        mVpGift = root.findViewById(R.id.vp_gift_page);
        mTvPage = root.findViewById(R.id.tv_gift_page);
        // Only the page on screen is resumed; the other pages go no further than started.
        mAdapter = new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes every notifyDataSetChanged drop and recreate the pages, so
                // the fragments refreshGift swaps in are shown instead of stale ones.
                return POSITION_NONE;
            }
        };
        mVpGift.setAdapter(mAdapter);
        mVpGift.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                showPage();
            }
        });
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new RoomGiftPresenter(getActivity_(), this, type));
    }

    @Override
    public void doRegisterSubViews() {
    }

    @Override
    public void refreshGift(List<RoomGiftListBean.DataBean> list) {
        // Answers that arrive after the fragment has left its host are ignored.
        if (!isAdded()) {
            return;
        }
        mFragments.clear();
        // Cuts the list into runs of eight and copies each subList; e.g. 19 gifts give pages of 8,
        // 8 and 3, with indexes 0, 1 and 2.
        for (int i = 0; i < list.size(); i += PAGE_SIZE) {
            List<RoomGiftListBean.DataBean> page = new ArrayList<>(list.subList(i, Math.min(i + PAGE_SIZE, list.size())));
            mFragments.add(RoomGiftListFragment.newInstance(page, type, mFragments.size()));
        }
        if (mFragments.isEmpty()) {
            // An empty tab still shows one page, with RoomGiftListFragment's empty view.
            mFragments.add(RoomGiftListFragment.newInstance(new ArrayList<RoomGiftListBean.DataBean>(), type, 0));
        }
        mAdapter.notifyDataSetChanged();
        // Keeps the current page across reloads where possible; e.g. page index 2 becomes 1 when
        // only two new pages remain.
        mCurrentPosition = Math.min(mCurrentPosition, mFragments.size() - 1);
        // Passing false moves to the page without a scroll animation.
        mVpGift.setCurrentItem(mCurrentPosition, false);
        showPage();
        // The tab is loaded: RoomGiftPopup takes tab taps again (its first tab is never re-shown).
        RoomGiftPopup.canSwithType = true;
    }

    private void showPage() {
        // Shows e.g. "2/3"; a single page shows no label.
        mTvPage.setText(mFragments.size() > 1 ? (mCurrentPosition + 1) + "/" + mFragments.size() : "");
    }
}
