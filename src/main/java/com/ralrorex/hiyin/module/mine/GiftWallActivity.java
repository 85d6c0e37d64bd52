/*
 * Shows the gift wall screen for one target user: a header with that user's name and avatar, two
 * tabs hosting a gift wall fragment and a collection fragment, and an overlay banner gallery for
 * one gift package. doInitViews must run parseIntent first, because toUserId feeds both the
 * profile request in getStranger and Integer.parseInt when the fragments are created. After that
 * it builds the tabs and applies any starting top tab and inner tab. The public methods
 * refreshUserInfo and showTuGallery let other code update the header counters and open the
 * gallery. The gallery overlay's visibility is state shared with the back-key handler.
 */
package com.ralrorex.hiyin.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.user.RoomGiftData;
import com.ralrorex.hiyin.module.mine.adapter.TuDetailAdapter;
import com.ralrorex.hiyin.module.mine.fragment.GiftTuFragment;
import com.ralrorex.hiyin.module.mine.fragment.GiftWallFragment;
import com.ralrorex.hiyin.module.room.TabEntity;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.ralrorex.hiyin.network.bean.StrangerBean;
import com.ralrorex.hiyin.network.bean.user.StrangerResponse;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.MineGiftAllPopup;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;
import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftWallActivity extends BaseNewActivity implements OnRefreshListener {

    @BindView(R.id.iv_blank)
    ImageView iv_blank;
    @BindView(R.id.rl_vp_blank)
    RelativeLayout rl_vp_blank;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.indicator)
    BaseIndicator indicator;
    @BindView(R.id.tab_layout)
    CommonTabLayout tab_layout;
    MineGiftAllPopup mineGiftAllPopup;

    @BindView(R.id.iv_head_portrait)
    ImageView iv_head_portrait;

    @BindView(R.id.tv_number)
    TextView tv_number;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_light)
    TextView tv_light;

    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout page_refreshLayout;

    /**
     * Index 0 always holds a GiftWallFragment and index 1 a GiftTuFragment. Every cast in this
     * class depends on that order.
     */
    ArrayList<Fragment> mFragmentList = new ArrayList<>();
    TuDetailAdapter tuDetailAdapter;
    List<RoomGiftListBean.DataBean> giftAtlasList = new ArrayList<>();
    /**
     * Selected top tab. The tab listener uses it to restyle the title it is leaving. It can be set
     * by a deep link's "index" or overridden by topIndex.
     */
    int currentIndex = 0;
    int topIndex;
    /**
     * Inner tab for the selected fragment. It only comes from intent extras and is applied after a
     * delay in doInitViews.
     */
    int index;
    /**
     * Kept as a string, but it is parsed back to int for the fragments. Without a "toUserId" extra
     * it becomes "-1".
     */
    String toUserId;

    //对外开放调用的方法
    public static void start(Activity context, int toUserId) {
        Intent intent = new Intent(context, GiftWallActivity.class);
        intent.putExtra("userId", UserCache.userId);
        intent.putExtra("toUserId", toUserId);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload, but also passes a starting top tab and inner tab. A value of 0
     * for either leaves the default.
     */
    public static void start(Activity context, int toUserId, int topIndex, int index) {
        Intent intent = new Intent(context, GiftWallActivity.class);
        intent.putExtra("userId", UserCache.userId);
        intent.putExtra("toUserId", toUserId);
        intent.putExtra("topIndex", topIndex);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setDarkMode(this);
    }

    @Override
    public void doSetPresenter() {

    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_gift_wall);
        // Binding must follow setContentView so that the annotated fields resolve against this
        // layout.
        ButterKnife.bind(this);
        page_refreshLayout.setOnRefreshListener(this);
        // Load-more is off, so only pull-to-refresh reaches onRefresh.
        page_refreshLayout.setEnableLoadMore(false);
    }

    /**
     * A non-empty data URI takes precedence and the extras are then ignored. For example,
     * "...parameters={\"targetId\":12,\"index\":1}" yields toUserId "12" and currentIndex 1.
     * Without targetId, the current user's id is used.
     */
    private void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            Uri uri = intent.getData();
            if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                // Deep link: JSON parameters follow "parameters="
                if (uri.toString().contains("parameters=")) {
                    // Takes the text between the first "parameters=" and the next one (or the end)
                    // as the JSON body.
                    String stringData = uri.toString().split("parameters=")[1];
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(stringData);
                        if (obj.has("targetId")) {
                            toUserId = obj.getInt("targetId") + "";
                        } else {
                            toUserId = "" + UserCache.userId;
                        }
                        if (obj.has("index")) {
                            currentIndex = obj.getInt("index");
                        }
                    } catch (JSONException e) {
                        System.out.println(e.getMessage());
                    }
                }
            } else {
                // Via extras, "index" means the inner tab. Via a deep link, it means the top tab.
                toUserId = intent.getIntExtra("toUserId", -1) + "";
                index = intent.getIntExtra("index", 0);
                topIndex = intent.getIntExtra("topIndex", 0);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void doInitViews() {
        parseIntent(getIntent());
        iv_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_vp_blank.setVisibility(View.GONE);
            }
        });
        // Called after parseIntent because the request sends toUserId.
        getStranger();
        mFragmentList = new ArrayList<>();
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        // A positive topIndex from extras overrides whatever currentIndex holds.
        if (topIndex > 0) {
            currentIndex = topIndex;
        }
        // Each fragment receives its tab position and the target user id.
        for (int x = 0; x < 2; x++) {
            list.add(new TabEntity(x == 0 ? "礼物墙" : "图鉴"));
            mFragmentList.add(x == 0 ? GiftWallFragment.newInstance(x, Integer.parseInt(toUserId)) : GiftTuFragment.newInstance(x, Integer.parseInt(toUserId)));
        }

        // The tab layout swaps these fragments inside frame_gift_content.
        tab_layout.setTabData(list, getActivity_(), R.id.frame_gift_content, mFragmentList);
        // The initially selected title is styled bold at 16sp. After that, the listener moves this
        // style between tabs.
        TextView titleView = tab_layout.getTitleView(currentIndex);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only on a real change: the new title becomes bold 16sp, the previous one returns
                // to normal 15sp, and the newly shown fragment reloads its user data.
                if (currentIndex != position) {
                    TextView titleView = tab_layout.getTitleView(position);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
                    titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    TextView titleView1 = tab_layout.getTitleView(currentIndex);
                    titleView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15sp));
                    titleView1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    currentIndex = position;
                    if (currentIndex == 0) {
                        ((GiftWallFragment) mFragmentList.get(0)).refreshUserData();
                    } else if (currentIndex == 1) {
                        ((GiftTuFragment) mFragmentList.get(1)).refreshUserData();
                    }

                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        tv_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the wall tab opens the popup, passing the wall fragment's inner index as
                // the sort. On the collection tab a click does nothing.
                int currentTab = tab_layout.getCurrentTab();
                if (currentTab == 0) {
                    int sort = ((GiftWallFragment) mFragmentList.get(0)).currentIndex;
                    mineGiftAllPopup = new MineGiftAllPopup(getActivity_(), toUserId, currentTab, sort);
                    mineGiftAllPopup.showPopupWindow();
                }
            }
        });
        // Tab 0 is the default, so only a non-zero start needs to be selected.
        if (currentIndex > 0) {
            tab_layout.setCurrentTab(currentIndex);
        }
        if (index > 0) {
            // Posts to this thread's looper and fires after 500 ms. It picks the fragment by
            // currentIndex. For example, topIndex 1 with index 2 calls setCurrentTab(2) on the
            // collection fragment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (currentIndex == 0) {
                        ((GiftWallFragment) mFragmentList.get(0)).setCurrentTab(index);
                    } else {
                        ((GiftTuFragment) mFragmentList.get(1)).setCurrentTab(index);
                    }
                }
            }, 500);
        }
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.iv_back));

    }

    /**
     * Exceptions thrown while building the request are logged and swallowed.
     */
    public void showTuGallery(String giftCode) {
        try {
            getGiftTuDetail(giftCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the user, target and package code. On success, the response is parsed on the UI thread
     * and its gift list is passed to refreshGiftTuGallery. On failure, the error text is toasted.
     */
    public void getGiftTuDetail(String packageCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("toUserId", toUserId);
        jsonObject.addProperty("packageCode", packageCode);
        HttpUtil.doPost("https://api.app.example/userApi/v3/gift/package/info", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomGiftListBean giftListBean = HttpUtil.parseData(result, RoomGiftListBean.class);
                        refreshGiftTuGallery(giftListBean.getDataGiftMine());
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(error);
                    }
                });
            }
        });

    }

    /**
     * Closes any open popup and shows the overlay. The first call configures the banner once;
     * later calls only rebuild the indicator and notify the adapter.
     */
    private void refreshGiftTuGallery(RoomGiftListBean.GiftMineWall giftAtlas) {
        try {
            if (mineGiftAllPopup != null && mineGiftAllPopup.isShowing()) {
                mineGiftAllPopup.dismiss();
            }
            rl_vp_blank.setVisibility(View.VISIBLE);
            // The list is refilled in place rather than replaced, because the adapter was created
            // with this same list instance.
            giftAtlasList.clear();
            giftAtlasList.addAll(giftAtlas.giftAtlasList);
            if (tuDetailAdapter == null) {
                tuDetailAdapter = new TuDetailAdapter(getActivity_(), giftAtlasList);
                banner.setBannerRound2(BannerUtils.dp2px(20));
                banner.setOrientation(RecyclerView.HORIZONTAL);
                banner.setBannerGalleryEffect(BannerUtils.dp2px(10), BannerUtils.dp2px(10));
                banner.setAdapter(tuDetailAdapter);
                banner.addBannerLifecycleObserver(this);
                banner.setIndicator(indicator, false);
                banner.setIndicatorSelectedColor(getResources().getColor(R.color.white));
                banner.isAutoLoop(false);
            } else {
                // The indicator is detached and reattached so that it reflects the new item count.
                banner.removeIndicator();
                banner.setIndicator(indicator, false);
                banner.setIndicatorSelectedColor(getResources().getColor(R.color.white));
                tuDetailAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open gallery overlay and consumes the key. Only then does it fall
        // through to normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && rl_vp_blank.getVisibility() == View.VISIBLE) {
            rl_vp_blank.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refresh) {
        // Ends the refresh animation after 100 ms, independent of the fragment's reload.
        refresh.finishRefresh(100);
        if (mFragmentList != null && mFragmentList.size() > 0) {
            int currentTab = tab_layout.getCurrentTab();
            // Reloads whichever fragment matches the current tab.
            if (currentTab == 0) {
                ((GiftWallFragment) mFragmentList.get(currentTab)).refreshData();
            } else {
                ((GiftTuFragment) mFragmentList.get(currentTab)).refreshData();
            }
        }
    }

    public void getStranger() {
        JsonObject jsonObject = new JsonObject();
        // The requester id comes from shared preferences here, while other requests use
        // UserCache.userId.
        jsonObject.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        jsonObject.addProperty("toUserId", toUserId);
        HttpUtil.doPost("https://api.app.example/userApi/user/getStrangerDetail", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                // The activity is checked before posting, because the callback can arrive after
                // the screen has gone.
                if (getActivity_() != null) {
                    getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            StrangerResponse response = JsonUtil.getBean(result, StrangerResponse.class);
                            successPersionStranger(response.getData());
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getActivity_() != null) {
                    getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(msg);
                        }
                    });
                }

            }
        });
    }

    private void successPersionStranger(StrangerBean strangerBean) {
        tv_name.setText(strangerBean.getNickName());
        // Styles the name according to the VIP value and loads the avatar as a circle.
        StringUtils.setNickNameStyle(tv_name, strangerBean.getVip());
        ImageLoad.loadImageCircle(getActivity_(), strangerBean.getThumbIconUrl(), iv_head_portrait);
    }

    /**
     * Header counters change only when type matches the current tab and fItemPosition - 1 equals
     * that fragment's inner index. For example, inner index 0 accepts fItemPosition 1 and could
     * show "点亮：3/10" for the wall or "集齐：3/10" for the collection.
     */
    public void refreshUserInfo(RoomGiftData giftData, int fItemPosition, int type) {
        if (tab_layout.getCurrentTab() == type) {
            if (type == 0) {
                if (((GiftWallFragment) mFragmentList.get(0)).currentIndex == fItemPosition - 1) {
                    tv_number.setText(giftData.rankNumber);
                    tv_light.setText("点亮：" + giftData.lightUpNum + "/" + giftData.giftSumNum);
                }
            } else {
                if (((GiftTuFragment) mFragmentList.get(1)).currentIndex == fItemPosition - 1) {
                    tv_number.setText(giftData.rankNumber);
                    tv_light.setText("集齐：" + giftData.lightUpNum + "/" + giftData.giftSumNum);
                }
            }
        }
    }
}
