/*
 * Hosts the main feed screen: a SlidingTabLayout bound to a ViewPager of feed fragments, with a
 * status-bar spacer, a header label that reacts to double taps, and a side button that opens the
 * publish screen. initTabData builds the pages and keeps currentIndex in step with the selected
 * page. The double-tap handler and the title font styling both read currentIndex, so they depend
 * on the fragment order fixed there. The fragment registers with EventBus in initData and
 * unregisters in onDestroy, so SwitchDynamicEvent posts can change the tab while it is alive.
 */
package com.ralrorex.hiyin.module.dynamic;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseFragment;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.event.SwitchDynamicEvent;
import com.ralrorex.hiyin.fragment.DynamicFragment;
import com.ralrorex.hiyin.fragment.DynamicHotFragment;
import com.ralrorex.hiyin.module.dynamic.contract.DynamicContractMain;
import com.ralrorex.hiyin.module.dynamic.presenter.DynamicMainPresenter;
import com.ralrorex.hiyin.utils.StringUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.module.tools.util.ScreenUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页-动态
 */
public class DynamicMainFragment extends BaseFragment implements DynamicContractMain.View {

    @BindView(R.id.tab_layout_dynamic_main)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager_dynamic_main)
    ViewPager mViewPager;
    @BindView(R.id.rl_label_dynamic_main)
    RelativeLayout rl_label;
    @BindView(R.id.vv_dynamic_status)
    View vv_dynamic_status;

    private DynamicMainPresenter mPresenter;
    /**
     * Index of the selected page; both the tab listener and the page listener write it, and the
     * double-tap handler maps it to a fragment.
     */
    int currentIndex = 0;//当前Tab的index
    /**
     * mLastTime and mCurTime hold the previous and latest label tap times in milliseconds; both
     * are reset to 0 after a double tap.
     */
    long mLastTime = 0;  //按钮上一次的点击时间
    long mCurTime = 0;    //按钮当前点击时间
    /**
     * These three references are kept so the handler can reach each page's list, paging and
     * refresh views; they are null until initTabData runs.
     */
    public DynamicFragment mDynamicFragment;
    public DynamicHotFragment mRecommendDynamicFragment;
    public DynamicFragment mFriendDynamicFragment;

    @Override
    public void initPresenter() {
        mPresenter = new DynamicMainPresenter(this);
    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_dynamic_main;
    }

    @Override
    public void initToolBar() {
    }

    public static DynamicMainFragment newInstance() {
        return new DynamicMainFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without an attached activity, neither the spacer nor the tabs are set up.
        if (getActivity() == null) {
            return;
        }
        //系统版本不低于19
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and above the spacer takes the status bar height, so the content starts
            // below the status bar; on older versions it collapses to 0.
            vv_dynamic_status.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(getContext())));
        } else {
            vv_dynamic_status.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        rl_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                // Example: taps at 1000 ms and 1200 ms differ by 200, so both times reset, the
                // pending message 1 is dropped and message 2 runs at once. A third tap then sees
                // mLastTime 0 and a large gap, so it starts a new single tap rather than a second
                // double.
                if (mCurTime - mLastTime < 300) { //两次点击间隔小于300毫秒
                    mCurTime = 0;
                    mLastTime = 0;
                    handler.removeMessages(1);
                    handler.sendEmptyMessage(2);  //双击事件
                } else {
                    // The 310 ms delay is longer than the 300 ms window, so a second tap can still
                    // cancel this message before it is delivered.
                    handler.sendEmptyMessageDelayed(1, 310);  //单击事件
                }
            }
        });
        EventBus.getDefault().register(this);
        initTabData();
    }

    /**
     * 功能：Tab数据
     */
    private void initTabData() {
        try {
            String[] tabTitles;
            // The fourth tab is added only when cached user info exists and its guild-member flag
            // equals 1; otherwise there are three tabs.
            if (null != UserCache.userInfo && UserCache.userInfo.getIsGuildMember() == 1) {
                tabTitles = new String[]{"热门", "广场", "关注", "萌新广场"};
            } else {
                tabTitles = new String[]{"热门", "广场", "关注"};
            }
            ArrayList<Fragment> mFragments = new ArrayList<>();
            mDynamicFragment = DynamicFragment.newInstance(3);
            mRecommendDynamicFragment = DynamicHotFragment.newInstance(5);
            mFriendDynamicFragment = DynamicFragment.newInstance(1);
            // The order added here must match the titles and the handler's mapping: index 0 is the
            // hot fragment, 1 is mDynamicFragment, 2 is mFriendDynamicFragment, and 3 is the
            // optional DynamicMengFragment.
            mFragments.add(mRecommendDynamicFragment);
            mFragments.add(mDynamicFragment);
            mFragments.add(mFriendDynamicFragment);
            if (tabTitles.length == 4) {
                mFragments.add(new DynamicMengFragment());
            }
            mTabLayout.setViewPager(mViewPager, tabTitles, getActivity(), mFragments);
            mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    if (currentIndex != position) {
                        currentIndex = position;
                    }
                }

                @Override
                public void onTabReselect(int position) { }
            });

            //动态初始化Tab字体
            for (int i = 0, l = tabTitles.length; i < l; i++) {
                // Sets the starting sizes: the title at currentIndex (normally 0) gets the 19sp
                // dimension and every other title gets 16sp.
                mTabLayout.getTitleView(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(i == currentIndex ? R.dimen.text_size_19sp : R.dimen.text_size_16sp));
            }
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Restyles only when the page actually changes: the new title becomes 19sp
                    // bold and the old one 16sp normal, and only then is currentIndex moved. The
                    // old title is read before the update.
                    if (currentIndex != position) {
                        TextView tv = mTabLayout.getTitleView(position);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_19sp));
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        TextView tv1 = mTabLayout.getTitleView(currentIndex);
                        tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
                        tv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        currentIndex = position;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        } catch (Exception ex) {
            // Any failure while building the tabs is only printed, so the pager may be left partly
            // set up.
            System.out.println(ex.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchDynamicEvent(SwitchDynamicEvent event) {
        // A tag of -1 is ignored; any other tag switches tabs only if it differs from the current
        // one. The handler runs on the main thread.
        if (event.tag != -1)
            if (mTabLayout.getCurrentTab() != event.tag) {
                mTabLayout.setCurrentTab(event.tag);
            }
    }


    @Override
    public void onDestroyFragment() {
        // Only the presenter reference is released here; EventBus is unregistered later, in
        // onDestroy.
        mPresenter = null;
    }

    @OnClick({R.id.side_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.side_button:
                // StringUtils.isNotFastClick filters rapid repeat taps before the publish screen
                // opens with a null argument.
                if (StringUtils.isNotFastClick()) {
                    DynamicPublishActivity.start(getActivity(), null);//发布动态
                }
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Single taps are consumed without any action; they are delayed only so a double
                // tap can cancel them.
                case 1: //单击
                    break;
                case 2: //双击
                    // On a double tap, the current page's list is scrolled to the top and
                    // refreshed from page 1, but only if that page reports it is not already at
                    // the top. Index 3 has no branch, so a double tap on that page does nothing.
                    if (currentIndex == 0) {
                        if (!mRecommendDynamicFragment.inTop) {
                            mRecommendDynamicFragment.pageNum = 1;
                            mRecommendDynamicFragment.mRvSquare.scrollToPosition(0);
                            mRecommendDynamicFragment.pageRefreshLayout.autoRefresh();
                        }
                    } else if (currentIndex == 1) {
                        if (!mDynamicFragment.inTop) {
                            mDynamicFragment.pageNum = 1;
                            mDynamicFragment.mRvSquare.scrollToPosition(0);
                            mDynamicFragment.pageRefreshLayout.autoRefresh();
                        }
                    } else if (currentIndex == 2) {
                        if (!mFriendDynamicFragment.inTop) {
                            mFriendDynamicFragment.pageNum = 1;
                            mFriendDynamicFragment.mRvSquare.scrollToPosition(0);
                            mFriendDynamicFragment.pageRefreshLayout.autoRefresh();
                        }
                    }
                    break;
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in initData, so this fragment stops receiving
        // events once destroyed.
        EventBus.getDefault().unregister(this);
    }
}
