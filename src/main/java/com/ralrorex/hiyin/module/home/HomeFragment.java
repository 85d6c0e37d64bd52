/*
 * Hosts the home screen's two swipeable pages, a first-page fragment and a party fragment, behind
 * a sliding tab strip, and enlarges and bolds the title of the selected tab. initData builds the
 * pages, sizes the status-bar spacer and registers with EventBus so that a SwitchHomeEvent can
 * jump to a tab; onDestroyFragment unregisters. The rank and search icons open their screens. The
 * open icon shows a loading indicator and posts a room check for the cached user. A successful
 * check enters the returned room, and a failure branches by error code to an auth dialog, one of
 * two room screens or a toast.
 */
package com.ralrorex.hiyin.module.home;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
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
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.event.SwitchHomeEvent;
import com.ralrorex.hiyin.module.auth.AuthActivity;
import com.ralrorex.hiyin.module.rank.RankActivity;
import com.ralrorex.hiyin.module.room.OpenAboutActivity;
import com.ralrorex.hiyin.module.room.RoomStartActivity;
import com.ralrorex.hiyin.module.voice.VoiceSearchActivity;
import com.ralrorex.hiyin.network.bean.user.RoomCheckResponse;
import com.ralrorex.hiyin.tools.RoomInManager;
import com.ralrorex.hiyin.utils.ScreenUtils;
import com.ralrorex.hiyin.utils.StringUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {
    private static final String TAG = "HomeFragment";

    /**
     * Public, and replaced with new instances on each setTabData call.
     */
    public HomeFMPartyFragment homeFMPartyFragment;
    public HomePartyFragment homePartyFragment;

    @BindView(R.id.tab_layout_home)
    SlidingTabLayout tab_layout_home;

    @BindView(R.id.viewpager_home_main)
    ViewPager mViewPager;

    @BindView(R.id.view_statue_fm)
    View statueView;
    /**
     * Index of the tab styled as selected. It starts at the first tab and is changed only in
     * onPageSelected.
     */
    int currentTab = 0;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTabData(0);
        // Paired with the unregister call in onDestroyFragment.
        EventBus.getDefault().register(this);
        // From API 19 the spacer takes the status bar's height so the content below it clears the
        // status bar; on older versions it collapses to zero height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//判断是否为4.4以上系统
            statueView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(getContext())));
        } else {
            statueView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }

    }

    /**
     * Builds a fresh pair of page fragments and hands them, with the two titles, to the tab strip,
     * which attaches them to the pager; page order matches title order. Any exception is caught
     * and printed.
     */
    private void setTabData(int currentTab) {
        try {
            ArrayList<Fragment> fragmentList = new ArrayList<>();
            String[] titleList = {"首页", "派对"};
            homeFMPartyFragment = HomeFMPartyFragment.newInstance();
            homePartyFragment = HomePartyFragment.newInstance();
            fragmentList.add(homeFMPartyFragment);
            fragmentList.add(homePartyFragment);

            tab_layout_home.setViewPager(mViewPager, titleList, getActivity(), fragmentList);

            // Styles the tab stored in the field as selected. The other tab keeps the tab strip's
            // default style until a page change restyles it.
            setTabTitle(this.currentTab);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Reselecting the same page does nothing. The field is updated before
                    // restyling because setTabTitle compares against it. For example, going from
                    // page 0 to page 1, tab 0 no longer matches and gets 16sp regular text, while
                    // tab 1 matches and gets 19sp bold.
                    if (HomeFragment.this.currentTab != position) {
                        int previousTab = HomeFragment.this.currentTab;
                        HomeFragment.this.currentTab = position;
                        setTabTitle(previousTab);
                        setTabTitle(HomeFragment.this.currentTab);

                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    /**
     * A tab other than currentTab gets the 16sp dimension in regular weight, and currentTab gets
     * the 19sp dimension in bold. The dimensions are read as pixels, so setTextSize is told
     * COMPLEX_UNIT_PX to keep them from being scaled again.
     */
    private void setTabTitle(int tab) {
        if (tab != this.currentTab) {
            TextView tv = tab_layout_home.getTitleView(tab);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            TextView tv = tab_layout_home.getTitleView(this.currentTab);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_19sp));
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        }
    }

    @OnClick({R.id.iv_rank, R.id.iv_search, R.id.iv_open})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_rank:
                // Each action runs only when StringUtils.isNotFastClick returns true.
                if (StringUtils.isNotFastClick()) {
                    RankActivity.start(getActivity());
                }
                break;
            case R.id.iv_search:
                if (StringUtils.isNotFastClick()) {
                    VoiceSearchActivity.start(getActivity(), "1");
                }
                break;
            case R.id.iv_open:
                if (StringUtils.isNotFastClick()) {
                    // The loading indicator shown here is hidden by whichever accountBrocast
                    // callback runs, unless the fragment has lost its activity by then.
                    showLoading();
                    accountBrocast();
                }
                break;
        }
    }


    @Override
    public int setContentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initToolBar() {

    }


    @Override
    public void onDestroyFragment() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Posts the cached user id as an integer JSON property to the room check endpoint. Both
     * callbacks return early if the fragment is detached, and otherwise switch to the UI thread
     * before touching views or starting activities.
     */
    public void accountBrocast() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        HttpUtil.doPost("https://api.voiceapp.example/voiceApi/room/check", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // The room id from the parsed response goes to RoomInManager together with
                        // this fragment's tag.
                        RoomCheckResponse response = HttpUtil.parseData(result, RoomCheckResponse.class);
                        RoomInManager.getInstance(getActivity()).attemptEnterRoom(TAG, response.getData().roomId, null);
                    }
                });
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code 1032 opens the verification prompt, 201 starts OpenAboutActivity
                        // and 202 starts RoomStartActivity. Any other code shows a toast of the
                        // message followed by the code in parentheses, such as "Busy(7)".
                        if (code == 1032) {
                            showAuthDialog();
                        } else if (code == 201) {
                            OpenAboutActivity.start(getActivity());
                        } else if (code == 202) {
                            RoomStartActivity.start(getActivity());
                        } else {
                            ToastUtil.show(errorMessage + "(" + code + ")");
                        }
                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * Shows a confirm dialog with the auth prompt text; confirming opens AuthActivity and
     * cancelling does nothing.
     */
    public void showAuthDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
            @Override
            public void ok(int id, Object object) {
                AuthActivity.start(getActivity());
            }

            @Override
            public void cancel(int id, Object object) {
            }
        });
        confirmDialog.show(R.id.dialog_auth, null, getString(R.string.auth_before_info), null, getString(R.string.dialog_verify), null);
    }

    /**
     * Returns the installed package's version name, or an empty string when the package lookup
     * throws.
     */
    public String getVersionName() {
        String versionName = "";
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println(e.getMessage());
        }
        return versionName;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchHomeEvent(SwitchHomeEvent event) {
        // A tag of -1 is ignored. Otherwise the tab switches only when the tag differs from the
        // current tab and lies below the tab count. With two tabs, tag 1 switches away from tab 0,
        // while tag 2 is ignored.
        if (event.tag == -1) {
            return;
        }
        if (event.tag != tab_layout_home.getCurrentTab() &&  event.tag < tab_layout_home.getTabCount()) {
            tab_layout_home.setCurrentTab(event.tag);
        }
    }


}
