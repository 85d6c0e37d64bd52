/*
 * Shows one user's profile page. doInitViews takes the target id from a deep link or an intent
 * extra, builds a three-page pager and wires the collapsing header, pull-to-refresh and tab
 * listeners. The presenter then loads a StrangerBean, and successPersionStranger binds it to the
 * header, background banner, tags, play status, voice clip and bottom bar. Follow, block, remark
 * and chat actions go through the presenter, and its callbacks update the flags in mStrangerBean
 * that later menus read. currentPos keeps the pager and both tab strips in step, and the
 * mediaPlayer/isPlaying pair tracks the voice clip across clicks, refreshes and lifecycle events.
 */
package com.ralrorex.hiyin.module.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.CommIconsView;
import com.ralrorex.hiyin.custom_view.SvgaAndImageView;
import com.ralrorex.hiyin.custom_view.XPopup;
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.dialog.ConfirmNoTitleDialog;
import com.ralrorex.hiyin.fragment.DynamicMineFragment;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.auth.AuthActivity;
import com.ralrorex.hiyin.module.message.ChatActivity;
import com.ralrorex.hiyin.module.message.ChatGroupActivity;
import com.ralrorex.hiyin.module.mine.adapter.BannerImageAdapter;
import com.ralrorex.hiyin.module.mine.adapter.TuDetailAdapter;
import com.ralrorex.hiyin.module.mine.fragment.GiftWallTuFragment;
import com.ralrorex.hiyin.module.mine.fragment.PersionRelationFragment;
import com.ralrorex.hiyin.module.mine.presenter.UserInfoNewPresenter;
import com.ralrorex.hiyin.module.mine.view.IViewUserInfoNew;
import com.ralrorex.hiyin.module.room.TabEntity;
import com.ralrorex.hiyin.network.bean.BlockShieldWriteBean;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.network.bean.ModifyNicknameWriteBean;
import com.ralrorex.hiyin.network.bean.PicBrowseResource;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.ralrorex.hiyin.network.bean.StrangerBean;
import com.ralrorex.hiyin.network.bean.UnBlockWriteBean;
import com.ralrorex.hiyin.tools.RoomInManager;
import com.ralrorex.hiyin.utils.StatusBarUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.CommBottomPopup;
import com.ralrorex.hiyin.view.popup.InputPopup;
import com.ralrorex.hiyin.view.popup.PicBrowsePopup;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.JsonObject;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xsy.lib.ShowButtonLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Activity that receives the presenter's results through IViewUserInfoNew and also implements
 * OnBannerListener for background image clicks.
 */
public class UserInfoActivity extends BaseNewActivity<UserInfoNewPresenter> implements IViewUserInfoNew, OnBannerListener {


    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.CollapsingToolbarLayout)
    CollapsingToolbarLayout CollapsingToolbarLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.tab)
    SlidingTabLayout tab;
    @BindView(R.id.tab_layout_comm)
    CommonTabLayout tab_layout_comm;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.rl_heart)
    RelativeLayout rlHeart;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.ll_play)
    LinearLayout llPlay;
    @BindView(R.id.iv_heart_play)
    ImageView ivHeartPlay;
    @BindView(R.id.tv_no_label)
    TextView tv_no_label;
    @BindView(R.id.tv_heart)
    TextView tvHeart;
    @BindView(R.id.tv_play)
    TextView tvPlay;
    @BindView(R.id.tv_bottom_right)
    TextView tvBottomRight;
    @BindView(R.id.ll_bottom_server)
    LinearLayout llBottomServer;
    @BindView(R.id.svg_img)
    SvgaAndImageView svgImg;
    @BindView(R.id.iv_edit_paint)
    ImageView ivEditPaint;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_bottom_left)
    TextView tvBottomLeft;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_head_portrait)
    ImageView ivHeadPortrait;
    @BindView(R.id.tv_user_id)
    TextView tv_user_id;
    @BindView(R.id.tv_iconUrlStatus)
    TextView tv_iconUrlStatus;
    @BindView(R.id.icons)
    CommIconsView icons;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_star)
    TextView tvStar;
    @BindView(R.id.tv_wealth_value)
    TextView tv_wealth_value;
    @BindView(R.id.tv_charm_value)
    TextView tv_charm_value;
    @BindView(R.id.tv_fans_value)
    TextView tv_fans_value;
    @BindView(R.id.tv_attention_value)
    TextView tv_attention_value;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.ll_intro)
    LinearLayout ll_intro;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.iv_vip_shen_user)
    ImageView iv_vip_shen_user;
    @BindView(R.id.tv_hide)
    TextView tvHide;
    @BindView(R.id.ll_vp)
    LinearLayout ll_vp;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.vv_title_margin)
    View vv_title_margin;
    @BindView(R.id.page_refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.mShowBtnLayout)
    ShowButtonLayout mShowBtnLayout;
    @BindView(R.id.iv_online)
    ImageView iv_online;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.rl_vp_blank)
    RelativeLayout rl_vp_blank;
    @BindView(R.id.iv_blank_tu)
    ImageView iv_blank_tu;
    @BindView(R.id.banner_tu)
    Banner bannerTu;
    @BindView(R.id.indicator_tu)
    BaseIndicator indicatorTu;
    /**
     * True from the start of playback in playRecorder until the clip completes, stopPlayRecorder
     * runs or preparation throws; every stop path checks it before touching mediaPlayer.
     */
    public boolean isPlaying;
    /**
     * Index of the selected page. The pager listener, the icon-tab listener, refresh and load-more
     * all share it, and it starts at 0 to match the styling initTabData gives tab 0.
     */
    private int currentPos;
    /**
     * A new player is created on each playRecorder call. After completion it is released but the
     * reference stays non-null, so callers pair the null check with isPlaying.
     */
    public MediaPlayer mediaPlayer;
    private RelativeLayout.LayoutParams params;
    /**
     * Null until the first successPersionStranger call; most click handlers and presenter
     * callbacks read its follow, friend and block flags.
     */
    private StrangerBean mStrangerBean;
    private PersionRelationFragment persionRelationFragment;
    /**
     * The same list instance is handed to BannerImageAdapter and refilled in place, so
     * notifyDataSetChanged on a refresh shows the new URLs.
     */
    private List<String> mBannerUrl = new ArrayList<>();
    public final static String KEY_USER_ID = "USER_ID";
    /**
     * Target user id kept as a string. It is passed to Integer.parseInt in initTabData, refresh
     * and the gift-wall clicks, so it must hold digits.
     */
    private String mUserId;
    BannerImageAdapter bannerImageAdapter;
    TuDetailAdapter tuDetailAdapter;
    ImageViewerPopupView mBasePopupWindow;
    /**
     * Logged-in user's id read from preferences; equality with the target id decides the
     * own-profile variants of the signature, buttons and bottom bar.
     */
    private String mSelfUserId;
    private static final String TAG = "UserInfoActivity";
    private int mDynamicType = 0;
    Handler mHandler = new Handler();
    private DynamicMineFragment mDynamicFragment;
    ConfirmNoTitleDialog confirmDialog;
    /**
     * Background entries from the loaded bean. When the server list is empty,
     * successPersionStranger appends an avatar entry, so this list and mBannerUrl keep the same
     * length.
     */
    private List<StrangerBean.BackgroundListBean> mBackgroundList;
    GiftWallTuFragment giftWallTuFragment;

    /**
     * Opens the page for a given user id; doInitViews reads this extra only when the intent
     * carries no data URI.
     */
    public static void start(Context ctx, String userId) {
        Intent intent = new Intent(ctx, UserInfoActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        ctx.startActivity(intent);
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar translucent over the header image, which is why doInitViews sizes
        // vv_title_margin to the status bar height.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public void doSetContentView() {
        // Binding has to follow setContentView, because ButterKnife looks the annotated views up
        // in the inflated layout.
        setContentView(R.layout.activity_user_info_new);
        ButterKnife.bind(this);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doInitViews() {
        // Deep-link path: the data string is URL-decoded, the text after the first "parameters="
        // is parsed as JSON, and its integer userId becomes mUserId. For example,
        // ...?parameters={"userId":123} gives "123". A missing marker or key throws, and the page
        // shows a toast and closes.
        String schemes = getIntent().getDataString();
        if (!TextUtils.isEmpty(schemes)) {
            try {
                schemes = URLDecoder.decode(schemes, "UTF-8");
                String parameters = schemes.split("parameters=")[1];
                JSONObject json = new JSONObject(parameters);
                mUserId = String.valueOf(json.getInt("userId"));
            } catch (Exception e) {
                System.out.println(e.getMessage());
                ToastUtil.show("参数有误");
                finish();
                return;
            }
        } else {
            // Plain launch path through start(). If neither source gives an id, mUserId stays null
            // and initTabData's parseInt throws.
            if (getIntent() != null && getIntent().getExtras() != null) {
                mUserId = getIntent().getExtras().getString(KEY_USER_ID);
            }
        }

        mActivity = this;
        mSelfUserId = SharedPreferenceUtil.getString("user_id");
        // Has to run after mUserId is set, because the three page fragments are created with the
        // parsed id.
        initTabData();

        // Makes the header square at screen width; on a 1080 px wide screen the top block becomes
        // 1080 × 1080.
        params = (RelativeLayout.LayoutParams) rlTop.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(mActivity);
        params.height = params.width;
        rlTop.setLayoutParams(params);
        // Spacer with the status bar's height, so the title row starts below the translucent
        // status bar.
        ViewGroup.LayoutParams layoutParamsTitle = vv_title_margin.getLayoutParams();
        layoutParamsTitle.height = ScreenUtils.getStatusHeight(mActivity);
        layoutParamsTitle.width = ScreenUtils.getScreenWidth(mActivity);
        vv_title_margin.setLayoutParams(layoutParamsTitle);
        // offsetChanged is 0 when expanded and grows more negative as the header collapses, so
        // ration is the header height still visible. Below 100 dp, tvHide grows from 0 towards
        // status height + 55 dp. Example with 3 px per dp: topHeight = 72 + 165 = 237 and ration =
        // 150 give 237 − 118 = 119 px; at ration 0 it is the full 237 px.
        appBar.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offsetChanged) {
                try {
                    int ration = CollapsingToolbarLayout.getHeight() - (offsetChanged * -1);
                    if (offsetChanged < 0 && ration < PXUtil.dip2px(100)) {
                        tvHide.setVisibility(View.VISIBLE);
                        int topHeight = ScreenUtils.getStatusHeight(mActivity) + PXUtil.dip2px(55);
                        int needHeight = topHeight - (int) (ration * topHeight * (1.0) / PXUtil.dip2px(100));
                        LinearLayout.LayoutParams layoutParamsHide = (LinearLayout.LayoutParams) tvHide.getLayoutParams();
                        layoutParamsHide.width = ScreenUtils.getScreenWidth(mActivity);
                        layoutParamsHide.height = needHeight;
                        tvHide.setLayoutParams(layoutParamsHide);
                    } else {
                        tvHide.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }
        });
        // The banner stays stopped until profile data arrives; successPersionStranger starts it
        // after filling the adapter.
        if (banner != null) {
            banner.stop();
        }
        // Load-more starts off and is switched on only by onPageSelected when the new tab's title
        // is the posts title.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableHeaderTranslationContent(true);
        // Refresh closes the header after a fixed 300 ms, whether or not the requests have
        // finished. It reloads the profile and only the visible page's fragment: the first two are
        // matched by title text, the third by index 2. It also stops the banner, the voice clip
        // and the play animation, which the profile callback starts again.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            try {
                mRefreshLayout.finishRefresh(300);
                getPresenter().getStranger();
                if (tab.getTitleView(currentPos).getText().toString().contains("动态")) {
                    mRefreshLayout.setNoMoreData(false);
                    if (mDynamicFragment != null) {
                        // Resets the fragment's page counter to 1 before loading page 1, so a
                        // later loadMore continues from page 2.
                        mDynamicFragment.pageNum = 1;
                        mDynamicFragment.getPresenter().getData(1);
                    }
                }
                if (tab.getTitleView(currentPos).getText().toString().contains("关系")) {
                    mRefreshLayout.setNoMoreData(false);
                    if (persionRelationFragment != null) {
                        persionRelationFragment.getPresenter().getRelation(mUserId);
                        // The guard list takes a numeric id, so mUserId is parsed here; a
                        // non-numeric id throws and is swallowed by the catch below.
                        persionRelationFragment.getPresenter().getGuard(Integer.parseInt(mUserId));
                    }
                }
                if (currentPos == 2) {
                    mRefreshLayout.setNoMoreData(false);
                    if (giftWallTuFragment != null) {
                        giftWallTuFragment.getPresenter().getGiftWall();
                    }
                }

                if (banner != null) {
                    banner.stop();
                }
                if (mediaPlayer != null && isPlaying) {
                    stopPlayRecorder();
                }
                if (ivPlay.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) ivPlay.getBackground();
                    animationDrawable.stop();
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        });

        // Paging is delegated to the posts fragment only. On any other tab the footer is closed
        // and load-more disabled again, and finishLoadMore(300) after the branch ends the footer
        // either way.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            try {
                if (tab.getTitleView(currentPos).getText().toString().contains("动态") && mDynamicFragment != null) {
                    mDynamicFragment.loadMore();
                } else {
                    mRefreshLayout.finishLoadMore();
                    mRefreshLayout.setEnableLoadMore(false);
                }
                mRefreshLayout.finishLoadMore(300);
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        });

        // The sliding tabs drive this pager. The listener keeps both tab strips styled to match
        // the selected page and toggles load-more.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                // Skips re-selection of the same page and the moment before tabs exist, so
                // currentPos still names the previous tab in the restyling below.
                if (currentPos != pos && tab != null && tab.getTabCount() != 0) {
                    try {
                        //原来的
                        tab.getTitleView(currentPos).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15sp));
                        tab.getTitleView(currentPos).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        //变化后的
                        tab.getTitleView(pos).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_17sp));
                        tab.getTitleView(pos).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                        TextView tab_layout_title = tab_layout_comm.getTitleView(pos);
                        ImageView tab_layout_icon = tab_layout_comm.getIconView(pos);
                        // In the icon strip, the selected tab shows only its icon and hides its
                        // title.
                        tab_layout_title.setVisibility(View.GONE);
                        tab_layout_icon.setVisibility(View.VISIBLE);


                        TextView tab_layout_title_curPos = tab_layout_comm.getTitleView(currentPos);
                        ImageView tab_layout_icon_curPos = tab_layout_comm.getIconView(currentPos);
                        // INVISIBLE rather than GONE, so the old tab's icon keeps its space and
                        // the strip layout does not shift.
                        tab_layout_title_curPos.setVisibility(View.GONE);
                        tab_layout_icon_curPos.setVisibility(View.INVISIBLE);

                        tab_layout_comm.setCurrentTab(pos);

                        // Updated only after both old and new indices have been restyled, because
                        // the code above still needs the old value.
                        currentPos = pos;

                        // Paging is enabled only while the selected tab's title contains this
                        // literal, the same test the refresh and load-more listeners use.
                        if (tab != null && tab.getTitleView(currentPos).getText().toString().contains("动态")) {
                            mRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Picking a tab in the icon strip moves the sliding tab, and through it the pager.
        // currentPos is then set to the chosen index.
        tab_layout_comm.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                try {
                    if (currentPos != position) {
                        tab.setCurrentTab(position, true);
                        currentPos = position;
                    }
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void doSetPresenter() {
        // The activity is passed as both the context and the IViewUserInfoNew view that receives
        // results.
        setPresenter(new UserInfoNewPresenter(this, this));
    }

    /**
     * Each branch except the avatar, gift-wall and copy branches is debounced with isNotFastClick
     * before acting.
     */
    @OnClick({R.id.iv_back, R.id.iv_head_portrait, R.id.iv_more, R.id.tv_bottom_right, R.id.iv_edit_paint, R.id.rl_heart, R.id.tv_copy,
            R.id.ll_bottom_left, R.id.ll_play, R.id.iv_blank_tu, R.id.ll_receive_gift, R.id.ll_send_gift})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bottom_right:
                if (!StringUtils.isNotFastClick()) {
                    return;
                }
                // Following needs no confirmation. Unfollowing asks first, and the result arrives
                // in makeFriendSuccess or deleteFriendSuccess, which update the flag and the
                // label.
                if (mStrangerBean.getIsFollow() == 0) {
                    showProgress();
                    getPresenter().makeFriend();
                } else {
                    ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(this);
                    dialog.show(R.id.dialog_auth, "确认取消关注吗?", null, null, null);
                    dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
                        @Override
                        public void ok(int requestCode, Object data) {
                            showProgress();
                            getPresenter().deleteFriend();
                        }

                        @Override
                        public void cancel(int requestCode, Object data) {
                        }
                    });
                }
                break;
            case R.id.iv_head_portrait:
                if (mStrangerBean != null && !TextUtils.isEmpty(mStrangerBean.getIconUrl())) {
                    List<PicBrowseResource> picBrowseResources = new ArrayList<>();
                    // Opens the full-size avatar, not the thumbnail, as a one-image viewer
                    // starting at index 0.
                    PicBrowseResource picBrowseResource = new PicBrowseResource(200, 200, mStrangerBean.getIconUrl());
                    picBrowseResources.add(picBrowseResource);
                    new PicBrowsePopup(mActivity, picBrowseResources, 0)
                            .showPopupWindow();
                }
                break;
            case R.id.iv_more:
                if (!StringUtils.isNotFastClick()) return;
                if (mStrangerBean == null) return;
                // The menu is rebuilt from the current flags on every open. Only friends get the
                // extra first entry, so positions shift between users.
                String[] items = new String[]{"备注", mStrangerBean.getIsFollow() == 0 ? "关注" : "取消关注", mStrangerBean.getIsPullBlack() == 0 ? "拉黑" : "取消拉黑", "举报", "取消"};
                if (mStrangerBean.getIsFriend() == 0) {
                    items = new String[]{mStrangerBean.getIsFollow() == 0 ? "关注" : "取消关注", mStrangerBean.getIsPullBlack() == 0 ? "拉黑" : "取消拉黑", "举报", "取消"};
                }
                CommBottomPopup commBottomPopup = new CommBottomPopup(getActivity_(), items);
                XPopup.Builder builder = new XPopup.Builder(mActivity)
                        .hasShadowBg(true)
                        .moveUpToKeyboard(false)
                        .enableDrag(true);
                builder.asCustom(commBottomPopup).show();
                // Effectively-final copy of items for the listener, because items is reassigned
                // above.
                String[] finalItems = items;
                commBottomPopup.setListener(new CommBottomPopup.onListener() {
                    @Override
                    public void choicePos(int pos) {
                        commBottomPopup.dismiss();
                        // Actions are chosen by label text rather than position, so both menu
                        // layouts map correctly. Each toggle label contains its base text, so both
                        // states reach one branch, which then re-checks the flag.
                        String str = finalItems[pos];
                        if (str.contains("关注")) {
                            if (mStrangerBean.getIsFollow() == 0) {
                                getPresenter().makeFriend();
                            } else {
                                getPresenter().deleteFriend();
                            }
                        } else if (str.contains("拉黑")) {
                            // Unblocking (flag 1) goes straight to the presenter, while blocking
                            // needs confirmation; setIsPullBlack writes the new flag back.
                            if (mStrangerBean.getIsPullBlack() == 1) {
                                UnBlockWriteBean unBlockWriteBean = new UnBlockWriteBean();
                                unBlockWriteBean.setUserId(UserCache.userId + "");
                                unBlockWriteBean.setToUserId(mUserId);
                                unBlockWriteBean.setRating(0);
                                getPresenter().unBlock(unBlockWriteBean);
                            } else {
                                ConfirmDialog dialog = new ConfirmDialog(getActivity_());
                                dialog.show(R.id.dialog_user,
                                        getString(R.string.black_in_confirm),
                                        getString(R.string.black_in_confirm_intro),
                                        getString(R.string.cancel),
                                        getString(R.string.ok),
                                        null);
                                dialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
                                    @Override
                                    public void ok(int requestCode, Object data) {
                                        BlockShieldWriteBean blockShieldWriteBean = new BlockShieldWriteBean();
                                        blockShieldWriteBean.setUserId(UserCache.userId + "");
                                        blockShieldWriteBean.setToUserId(mUserId);
                                        blockShieldWriteBean.setRating(0);
                                        getPresenter().blockOrShield(blockShieldWriteBean);
                                    }

                                    @Override
                                    public void cancel(int requestCode, Object data) {

                                    }
                                });
                            }
                        } else if (str.contains("举报")) {
                            ReportActivity.start(getActivity_(), mUserId, "REPORT_USER");
                        } else if (str.contains("备注")) {
                            // Remark input; the last argument (10) is handed to InputPopup. The
                            // entered text is trimmed before it is sent with the friend and self
                            // ids.
                            InputPopup inputPopup = new InputPopup(getActivity_(),
                                    R.id.dialog_input, "设置备注", "请输入备注",
                                    null, null, null, 10);
                            new com.lxj.xpopup.XPopup.Builder(getActivity_())
                                    .enableDrag(false)
                                    .moveUpToKeyboard(false)
                                    .asCustom(inputPopup).show();
                            inputPopup.setCallback(new InputPopup.InputPopupCallback() {
                                @Override
                                public void ok(int requestCode, Object data, String extData) {
                                    ModifyNicknameWriteBean modifyNicknameWriteBean = new ModifyNicknameWriteBean();
                                    modifyNicknameWriteBean.setFriendId(mUserId);
                                    modifyNicknameWriteBean.setRemark(extData.trim());
                                    modifyNicknameWriteBean.setUserId(UserCache.userId + "");
                                    getPresenter().modifyNickname(modifyNicknameWriteBean);
                                }

                                @Override
                                public void cancel(int requestCode, Object data, String extData) {

                                }
                            });
                        }
                    }
                });
                break;
            case R.id.iv_back:
                if (StringUtils.isNotFastClick()) {
                    onBackPressed();
                }
                break;
            case R.id.ll_bottom_left:
                if (!StringUtils.isNotFastClick()) return;
                MessageListBean.DataBean.ChatListBean chatListBean = new MessageListBean.DataBean.ChatListBean();
                // The chat entry's sort is 1 for friends and 3 for everyone else; the same built
                // entry is used in addFriendSuccess and jumpToChat, always with sort 1.
                chatListBean.setSort(mStrangerBean.getIsFriend() == 1 ? 1 : 3);
                chatListBean.setAlias(mStrangerBean.getNickName());//名字
                chatListBean.setTargetId(mStrangerBean.getUserId());
                chatListBean.setThumbIconURL(mStrangerBean.getThumbIconUrl());//图标
                chatListBean.setSex(mStrangerBean.getSex());
                ChatActivity.start(getActivity_(), chatListBean);
                break;
            case R.id.ll_play:
                if (!StringUtils.isNotFastClick()) return;
                if (mStrangerBean != null && mStrangerBean.getPlayStatus() != null) {
                    // Enters the room only for the state in which successPersionStranger shows the
                    // in-progress label: a non-zero roomId and gameCode "0".
                    if (mStrangerBean.getPlayStatus().roomId != 0 && !TextUtils.isEmpty(mStrangerBean.getPlayStatus().gameCode) && mStrangerBean.getPlayStatus().gameCode.equals("0")) {
                        RoomInManager.getInstance(getActivity_()).attemptEnterRoom("UserInfoActivity", mStrangerBean.getPlayStatus().roomId, null);
                    }
                } else {
                    llPlay.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_heart:
                if (!StringUtils.isNotFastClick()) return;
                // The same control toggles playback; isPlaying is already false once a clip has
                // finished, so a click after completion plays it again.
                if (!isPlaying) {
                    playRecorder(mStrangerBean.getHeartVoice().fileUrl);
                } else {
                    stopPlayRecorder();
                }

                break;
            case R.id.ll_receive_gift:
                if (TextUtils.isEmpty(mUserId)) return;
                // The last argument selects the wall: 0 for received gifts (here) and 1 for sent
                // gifts in the next case.
                GiftWallActivity.start(getActivity_(), Integer.parseInt(mUserId), 0, 0);
                break;
            case R.id.ll_send_gift:
                if (TextUtils.isEmpty(mUserId)) return;
                GiftWallActivity.start(getActivity_(), Integer.parseInt(mUserId), 0, 1);
                break;
            case R.id.iv_edit_paint:
                if (!StringUtils.isNotFastClick()) return;
                UserEditActivity.start(mActivity);
                break;
            case R.id.iv_blank_tu:
                if (!StringUtils.isNotFastClick()) return;
                // Closes the gift-atlas overlay that refreshGiftTuGallery opens; onKeyDown does
                // the same for the back key.
                rl_vp_blank.setVisibility(View.GONE);
                break;
            case R.id.tv_copy:
                ClipboardManager clipboard = (ClipboardManager) getActivity_().getSystemService(CLIPBOARD_SERVICE);
                // Copies the pretty id when it is set and not "0", otherwise the numeric user id;
                // this is the same rule tv_user_id uses for display.
                ClipData clip = ClipData.newPlainText("Label", !TextUtils.isEmpty(mStrangerBean.getPrettyId()) && !mStrangerBean.getPrettyId().equals("0") ? mStrangerBean.getPrettyId() + "" : mStrangerBean.getUserId() + "");
                clipboard.setPrimaryClip(clip);
                ToastUtil.show("复制成功");
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Pauses the banner, the frame animation and the play animation, and stops any voice clip.
     * onResume restarts the animations but not the clip.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            if (this.banner != null) {
                this.banner.stop();
            }
            if (svgImg != null) {
                svgImg.stopAnimation();
            }
            if (ivPlay != null && ivPlay.getBackground() != null) {
                if (ivPlay.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) ivPlay.getBackground();
                    animationDrawable.stop();
                }
            }

            if (mediaPlayer != null && isPlaying) {
                stopPlayRecorder();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (svgImg != null) {
                svgImg.startAnimation();
            }
            if (this.banner != null) {
                this.banner.start();
            }
            if (ivPlay != null && ivPlay.getBackground() != null) {
                if (ivPlay.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) ivPlay.getBackground();
                    animationDrawable.start();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    @Override
    public void successPersionStranger(StrangerBean strangerBean) {
        try {
            rlContent.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
            iv_online.setVisibility(strangerBean.getOnLine() == 1 ? View.VISIBLE : View.GONE);
            this.mStrangerBean = strangerBean;
            tv_iconUrlStatus.setVisibility(mStrangerBean.getIconUrlStatus() == 1 ? View.VISIBLE : View.GONE);
            tv_wealth_value.setText(strangerBean.getWealthValueEnUs());
            tv_charm_value.setText(strangerBean.getCharmValueEnUs());
            tv_fans_value.setText(strangerBean.getFansNum() + "");
            tv_attention_value.setText(strangerBean.getFollowNum() + "");
            if (!TextUtils.isEmpty(strangerBean.getConstellation())) {
                tvStar.setVisibility(View.VISIBLE);
                tvStar.setText(strangerBean.getConstellation());
            } else {
                tvStar.setVisibility(View.GONE);
            }
            // An empty signature gets one placeholder on the user's own profile and another when
            // viewing someone else.
            tvSign.setText(TextUtils.isEmpty(strangerBean.getSignature()) ? mSelfUserId.equals(mUserId) ? "暂无签名" : "Ta有点懒，不想打字写签名。" : strangerBean.getSignature());

            // Clears earlier tag views, so a refresh does not append a second copy of the tags.
            mShowBtnLayout.removeAllViews();
            if (strangerBean.getHobbiesTag() != null && strangerBean.getHobbiesTag().size() != 0) {
                tv_no_label.setVisibility(View.GONE);
                for (int i = 0; i < strangerBean.getHobbiesTag().size(); i++) {
                    // Each tag is inflated without attaching it, tagged with its index and given a
                    // fixed colour and background before being added.
                    View labelView = LayoutInflater.from(ReflectionUtils.getActivity())
                            .inflate(R.layout.register_label_sub_item, mShowBtnLayout, false);
                    TextView tv_label_sub = labelView.findViewById(R.id.tv_label_sub);
                    tv_label_sub.setText(strangerBean.getHobbiesTag().get(i).hobbiesName);
                    labelView.setTag(i);
                    tv_label_sub.setTextColor(Color.parseColor("#FF7081FF"));
                    tv_label_sub.setBackgroundResource(R.drawable.shape_7081ff_r_5_mine);
                    mShowBtnLayout.addView(labelView);
                }
            } else {
                tv_no_label.setVisibility(View.VISIBLE);
            }
            String nickName = strangerBean.getNickName();
            String remark = strangerBean.getRemark();

            // A non-empty remark comes first, with the real nickname in brackets: nickname "Nick"
            // and remark "R" show as "R(Nick)".
            if (!TextUtils.isEmpty(remark)) {
                nickName = remark + "(" + nickName + ")";
            }
            tvName.setText(nickName);
            if (strangerBean.getVip() > 0) {
                StringUtils.setNickNameStyle(tvName, strangerBean.getVip());
            }
            String iconFrame = strangerBean.getIconFrame();
            // The avatar frame is skipped on emulators; INVISIBLE keeps its space, so the avatar
            // does not move.
            if (!TextUtils.isEmpty(iconFrame) && !DeviceUtil.isEmulator()) {
                svgImg.setViewData(iconFrame);
                svgImg.setVisibility(View.VISIBLE);
            } else {
                svgImg.setVisibility(View.INVISIBLE);
            }
            ImageLoad.loadImageCircle(getActivity_(), strangerBean.getThumbIconUrl(), ivHeadPortrait);
            // A missing age is passed as 0; a non-numeric age would throw and end binding here.
            icons.setIconData(TextUtils.isEmpty(strangerBean.getAge()) ? 0 : Integer.parseInt(strangerBean.getAge()),
                    strangerBean.getSex(), strangerBean.getPlutocratLevel(), strangerBean.getVip(),
                    strangerBean.getWealthLevel(), strangerBean.getCharmLevel(), strangerBean.getIsAuthentication(),
                    strangerBean.getNameplate());
            if (!TextUtils.isEmpty(strangerBean.getExclusiveName())) {
                //尊享贵族
                iv_vip_shen_user.setVisibility(View.VISIBLE);
                ImageLoad.loadImage(getActivity_(), strangerBean.getExclusiveName(), iv_vip_shen_user);
            } else {
                iv_vip_shen_user.setVisibility(View.GONE);
            }
            // The id row is shown only for a positive id; pretty ids get an extra text style.
            if (strangerBean.getUserId() > 0) {
                tv_user_id.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(strangerBean.getPrettyId()) || strangerBean.getPrettyId().equals("0")) {
                    tv_user_id.setText(strangerBean.getUserId() + "");
                } else {
                    tv_user_id.setText(strangerBean.getPrettyId() + "");
                    StringUtils.setNickNameStylePretty(tv_user_id);
                }
            } else {
                tv_user_id.setVisibility(View.GONE);
            }
            // On emulators, each URL is rewritten by ChangeUrlWithRule with "200". With no
            // backgrounds, the avatar URL becomes a single slide and is also appended to
            // mBackgroundList, so click lookups stay aligned.
            mBackgroundList = strangerBean.getBackgroundList();
            if (banner != null) {
                if (mBackgroundList.size() > 0) {
                    mBannerUrl.clear();
                    for (int i = 0; i < mBackgroundList.size(); i++) {
                        mBannerUrl.add(DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(mBackgroundList.get(i).getBackgroundUrl(), "200") : mBackgroundList.get(i).getBackgroundUrl());
                    }
                } else {
                    mBannerUrl.clear();
                    StrangerBean.BackgroundListBean backgroundListBean = new StrangerBean.BackgroundListBean();
                    backgroundListBean.setBackgroundUrl(DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(strangerBean.getIconUrl(), "200") : strangerBean.getIconUrl());
                    mBackgroundList.add(backgroundListBean);
                    mBannerUrl.add(DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(strangerBean.getIconUrl(), "200") : strangerBean.getIconUrl());
                }
                // The adapter is created once; later calls only notify it, because mBannerUrl is
                // the same list it was given.
                if (bannerImageAdapter == null) {
                    bannerImageAdapter = new BannerImageAdapter(getActivity_(), mBannerUrl);
                    banner.setOrientation(Banner.HORIZONTAL);
                    banner.setAdapter(bannerImageAdapter);
                    banner.addBannerLifecycleObserver(this);
                    // The click handler reads mBackgroundList when it fires, so after a refresh
                    // the viewer opens the current images at the clicked position.
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                            List<PicBrowseResource> picBrowseResources = new ArrayList<>();
                            for (int i = 0; i < mBackgroundList.size(); i++) {
                                PicBrowseResource picBrowseResource = new PicBrowseResource(200, 200, mBackgroundList.get(i).getBackgroundUrl());
                                picBrowseResources.add(picBrowseResource);
                            }
                            new PicBrowsePopup(mActivity, picBrowseResources, position)
                                    .showPopupWindow();
                        }
                    });
                } else {
                    bannerImageAdapter.notifyDataSetChanged();
                }
                // The dot indicator is attached only when there are at least two slides.
                if (mBannerUrl.size() > 1) {
                    banner.setIndicator(indicator, false);
                    banner.setIndicatorSelectedColor(getResources().getColor(R.color.white));
                }
                banner.start();
            }
            // Each button is shown or hidden with its label (the button's parent).
            ((View) ivMore.getParent()).setVisibility(View.VISIBLE);
            // On the user's own profile, edit is shown and the more menu hidden; ids are compared
            // as strings.
            if (TextUtils.equals(mSelfUserId, String.valueOf(strangerBean.getUserId()))) {
                ((View) ivEditPaint.getParent()).setVisibility(View.VISIBLE);
                ((View) ivMore.getParent()).setVisibility(View.GONE);
            } else {
                ((View) ivEditPaint.getParent()).setVisibility(View.GONE);
            }
            // Roomed play with code "0" shows the game name plus a suffix and tags the text with
            // the roomId. Any other non-empty code shows the name and tags the code. Otherwise
            // visibility is left as it was. The animation starts whenever a status object exists.
            if (strangerBean.getPlayStatus() != null) {
                if (strangerBean.getPlayStatus().roomId != 0 && !TextUtils.isEmpty(strangerBean.getPlayStatus().gameCode) && strangerBean.getPlayStatus().gameCode.equals("0")) {
                    llPlay.setVisibility(View.VISIBLE);
                    tvPlay.setText(strangerBean.getPlayStatus().gameName + getString(R.string.ing));
                    tvPlay.setTag(strangerBean.getPlayStatus().roomId);
                } else {
                    if (!TextUtils.isEmpty(strangerBean.getPlayStatus().gameCode)) {
                        llPlay.setVisibility(View.VISIBLE);
                        tvPlay.setText(strangerBean.getPlayStatus().gameName);
                        tvPlay.setTag(strangerBean.getPlayStatus().gameCode);
                    }

                }
                play_animationVoice(ivPlay);
            } else {
                llPlay.setVisibility(View.GONE);
            }
            // The voice row appears only with a file URL. It shows a white-tinted first frame and
            // the duration followed by two apostrophes, e.g. 8 becomes 8''.
            if (strangerBean.getHeartVoice() != null && !TextUtils.isEmpty(strangerBean.getHeartVoice().fileUrl)) {
                rlHeart.setVisibility(View.VISIBLE);
                Bitmap playIcon = BitmapFactory.decodeResource(getActivity_().getResources(), R.drawable.msg_voice_play_1);
                playIcon = ChatGroupActivity.getAlphaBitmap(playIcon, Color.parseColor("#ffffff"));
                BitmapDrawable drawableLeft = new BitmapDrawable(playIcon);
                ivHeartPlay.setBackground(drawableLeft);
                tvHeart.setText(strangerBean.getHeartVoice().duration + "''");
                ivHeartPlay.setVisibility(View.VISIBLE);
            } else {
                rlHeart.setVisibility(View.GONE);
            }

            // Runs last because it reads the follow and role fields of the bean assigned above.
            updateBottom();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void addFriendSuccess(int viewId) {
        hideProgress();
        try {
            mStrangerBean.setIsFriend(1);
            updateBottom();
            if (viewId == R.id.ll_bottom_left) {
                MessageListBean.DataBean.ChatListBean chatListBean = new MessageListBean.DataBean.ChatListBean();
                chatListBean.setSort(1);
                chatListBean.setAlias(mStrangerBean.getNickName());//名字
                chatListBean.setTargetId(mStrangerBean.getUserId());
                chatListBean.setThumbIconURL(mStrangerBean.getThumbIconUrl());//图标
                chatListBean.setSex(mStrangerBean.getSex());
                ChatActivity.start(getActivity_(), chatListBean);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void makeFriendSuccess() {
        if (mStrangerBean != null) {
            // The local flag is changed so the next menu and follow click offer the reverse action
            // without reloading the profile.
            mStrangerBean.setIsFollow(1);
            tvBottomRight.setText("已关注");
        }
    }

    @Override
    public void deleteFriendSuccess() {
        if (mStrangerBean != null) {
            mStrangerBean.setIsFollow(0);
            tvBottomRight.setText("关注");
        }

    }

    @Override
    public void setIsPullBlack(int isPullBlack) {
        // Stores the presenter's new block flag, which decides the next block-menu label and
        // branch.
        if (mStrangerBean != null) {
            mStrangerBean.setIsPullBlack(isPullBlack);
        }
    }

    @Override
    public void showDefaultEmpty() {
        // Shown in place of the profile content, with a dark back icon loaded into the back
        // button.
        rlContent.setVisibility(View.GONE);
        rlEmpty.setVisibility(View.VISIBLE);
        ImageLoad.loadImage(mActivity, R.drawable.default_empty_data, ivEmptyIcon);
        ImageLoad.loadImage(mActivity, R.drawable.back_black_ic, ivBack);
        tvEmptyText.setText(getString(R.string.user_info_withdraw));
    }

    /**
     * Builds three pages in the order posts, relation, atlas; refresh depends on that order when
     * it treats index 2 as the atlas page. Every icon tab uses the same drawables, and the
     * fragments get the parsed target id, so a non-numeric id throws here.
     */
    private void initTabData() {
        String[] titles = new String[]{getString(R.string.post), "关系", "图鉴"};
        ArrayList<CustomTabEntity> tabResId = new ArrayList<>();

        for (int i = 0; i < titles.length; i++) {
            tabResId.add(new TabEntity(titles[i], R.drawable.shape_purple_gradient_bg_r_25_2, R.drawable.icon_party_n));
        }
        persionRelationFragment = PersionRelationFragment.newInstance(Integer.parseInt(mUserId));
        mDynamicFragment = DynamicMineFragment.newInstance(0, Integer.parseInt(mUserId));
        giftWallTuFragment = GiftWallTuFragment.newInstance(3, mUserId);
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(mDynamicFragment);

        list.add(persionRelationFragment);
        list.add(giftWallTuFragment);
        tab.setViewPager(vp, titles, this, list);
        // A limit equal to the page count keeps all three fragments alive, so refresh can call
        // their presenters directly.
        vp.setOffscreenPageLimit(titles.length);
        tab_layout_comm.setTabData(tabResId);
        // Gives tab 0 the selected look (icon only, bold 17sp title) by hand, because
        // onPageSelected only fires on later changes.
        TextView tab_layout_title = tab_layout_comm.getTitleView(0);
        TextView Title_layout_title = tab.getTitleView(0);
        ImageView tab_layout_icon = tab_layout_comm.getIconView(0);
        tab_layout_title.setVisibility(View.GONE);
        tab_layout_icon.setVisibility(View.VISIBLE);
        Title_layout_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_17sp));
        Title_layout_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void updateBottom() {
        // Hides the follow/chat bar on the user's own profile and for role 3; otherwise it shows
        // the follow label matching the flag.
        if (mSelfUserId.equals(mUserId) || mStrangerBean.getRole() == 3) {
            llBottomServer.setVisibility(View.GONE);
        } else {
            llBottomServer.setVisibility(View.VISIBLE);
            tvBottomRight.setText(mStrangerBean.getIsFollow() == 0 ? "关注" : "已关注");
        }
    }

    /**
     * Public entry for other screens to mark the user as a friend and refresh the bottom bar;
     * needs a loaded bean.
     */
    public void updataFriendUI() {
        mStrangerBean.setIsFriend(1);
        updateBottom();
    }

    /**
     * Opens the chat as a friend conversation (sort 1) from the loaded bean; mStrangerBean has to
     * be set.
     */
    public void jumpToChat() {
        MessageListBean.DataBean.ChatListBean chatListBean = new MessageListBean.DataBean.ChatListBean();
        chatListBean.setSort(1);
        chatListBean.setAlias(mStrangerBean.getNickName());//名字
        chatListBean.setTargetId(mStrangerBean.getUserId());
        chatListBean.setThumbIconURL(mStrangerBean.getThumbIconUrl());//图标
        chatListBean.setSex(mStrangerBean.getSex());
        ChatActivity.start(getActivity_(), chatListBean);
    }

    public void setDynamicNums(int num) {
        // Adds the post count to the first title: 12 gives the post string followed by " (12)".
        tab.getTitleView(0).setText(getString(R.string.post) + " (" + num + ")");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the gift-atlas overlay is open, back closes it and the key is consumed instead of
        // leaving the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && rl_vp_blank.getVisibility() == View.VISIBLE) {
            rl_vp_blank.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The confirm button leads to AuthActivity and cancel does nothing.
     */
    private void showAuthDialog(String content) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity_());
        dialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
            @Override
            public void ok(int requestCode, Object data) {
                AuthActivity.start(mActivity);
            }

            @Override
            public void cancel(int requestCode, Object data) {

            }
        });
        dialog.show(R.id.dialog_auth, null, getString(R.string.auth_before_info), null, getString(R.string.dialog_verify), null);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Closes the page directly; the iv_back click routes here after debouncing.
        finish();
    }

    /**
     * Builds a looping four-frame animation from white-tinted voice icons at 250 ms each, a
     * one-second cycle, and sets it as the view's background after clearing its image.
     */
    private void play_animationVoice(View v) {
        ImageView iv_user_voice = (ImageView) v;
        iv_user_voice.setImageBitmap(null);
        /**
         *  创建AnimationDrawable，并添加每一帧image
         */
        AnimationDrawable animationDrawable = new AnimationDrawable();
        List<Integer> bmp = new ArrayList<>();
        bmp.add(R.drawable.msg_voice_play_1);
        bmp.add(R.drawable.msg_voice_play_2);
        bmp.add(R.drawable.msg_voice_play_3);
        bmp.add(R.drawable.msg_voice_play_4);
        for (int i = 0; i < bmp.size(); i++) {
            Bitmap frame = BitmapFactory.decodeResource(mActivity.getResources(), bmp.get(i));
            frame = ChatGroupActivity.getAlphaBitmap(frame, Color.parseColor("#ffffff"));
            BitmapDrawable drawable = new BitmapDrawable(mActivity.getResources(), frame);
            animationDrawable.addFrame(drawable, 250);
            animationDrawable.setOneShot(false);
        }
        /**
         * 为控件添加创建好的AnimationDrawable
         */
        v.setBackground(animationDrawable);
        // stop before start makes the animation restart from the first frame.
        animationDrawable.stop();
        animationDrawable.start();
    }


    @Override
    public void OnBannerClick(Object data, int i) {
        // Opens every background image at 300 × 300, starting at the clicked index; with no
        // backgrounds it falls back to the full avatar.
        List<PicBrowseResource> picBrowseResources = new ArrayList<>();
        if (mBackgroundList.size() > 0) {
            for (int j = 0; j < mBackgroundList.size(); j++) {
                PicBrowseResource picBrowseResource = new PicBrowseResource(300, 300, mBackgroundList.get(j).getBackgroundUrl());
                picBrowseResources.add(picBrowseResource);
            }
        } else {
            PicBrowseResource picBrowseResource = new PicBrowseResource(300, 300, mStrangerBean.getIconUrl());
            picBrowseResources.add(picBrowseResource);
        }
        new PicBrowsePopup(mActivity, picBrowseResources, i)
                .showPopupWindow();
    }


    private void playRecorder(String mRecordPath) {
        // Set before preparing, so a second click during a slow prepare is treated as a stop
        // request.
        isPlaying = true;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(getActivity_(), Uri.parse(mRecordPath));
            // Preparation is synchronous, so a remote URL blocks the UI thread until the source is
            // ready.
            mediaPlayer.prepare();
            mediaPlayer.start();

            // On completion the player is released and the static icon restored; isPlaying goes
            // false, so stopPlayRecorder will not stop the already released player.
            mediaPlayer.setOnCompletionListener(mp -> {
                isPlaying = false;
                mp.release();
                Bitmap playIcon = BitmapFactory.decodeResource(getResources(), R.drawable.msg_voice_play_1);
                playIcon = ChatGroupActivity.getAlphaBitmap(playIcon, Color.parseColor("#ffffff"));
                ivHeartPlay.setImageBitmap(playIcon);
                if (ivHeartPlay.getBackground() != null) {
                    // The cast holds because play_animationVoice has set an AnimationDrawable as
                    // this view's background.
                    AnimationDrawable animationDrawable = (AnimationDrawable) ivHeartPlay.getBackground();
                    animationDrawable.stop();
                }
                ivHeartPlay.setBackground(null);
            });
            play_animationVoice(ivHeartPlay);
        } catch (IOException e) {
            System.out.println(e.getMessage());
            // On failure, the flag is cleared and the half-built player released, so the next
            // click tries to play again.
            isPlaying = false;
            mediaPlayer.release();
        }
    }

    public void stopPlayRecorder() {
        // Runs only during active playback; it stops and releases the player, stops the animation
        // and restores the first-frame icon.
        if (mediaPlayer != null && isPlaying) {
            isPlaying = false;
            mediaPlayer.stop();
            mediaPlayer.release();
            if (ivHeartPlay != null && ivHeartPlay.getBackground() instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) ivHeartPlay.getBackground();
                animationDrawable.stop();
            }
            Bitmap playIcon = BitmapFactory.decodeResource(getResources(), R.drawable.msg_voice_play_1);
            playIcon = ChatGroupActivity.getAlphaBitmap(playIcon, Color.parseColor("#ffffff"));
            ivHeartPlay.setImageBitmap(playIcon);
            ivHeartPlay.setBackground(null);
        }
    }

    public void showTuGallery(String packCode) {
        try {
            // Fetch errors thrown while building the request are printed and otherwise ignored.
            getGiftTuDetail(packCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getGiftTuDetail(String packCode) {
        // Sends the logged-in id, the viewed user's id and the gift package code as a JSON body.
        JsonObject object = new JsonObject();
        object.addProperty("userId", mSelfUserId);
        object.addProperty("toUserId", mUserId);
        object.addProperty("packageCode", packCode);
        HttpUtil.doPost("https://api.app.example/userApi/v3/gift/package/info", object.toString(), new BaseCallback() {

            @Override
            public void onSuccess(String result) {
                // The callbacks are posted to the UI thread before touching views; parsed gift
                // data goes to refreshGiftTuGallery.
                getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomGiftListBean response = HttpUtil.parseData(result, RoomGiftListBean.class);
                        refreshGiftTuGallery(response.getDataGiftMine());
                    }
                });

            }

            @Override
            public void onFailure(String errorMsg) {
                getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(errorMsg);
                    }
                });
            }
        });
    }

    /**
     * Backing list for TuDetailAdapter, refilled in place so one adapter serves every opened
     * package.
     */
    List<RoomGiftListBean.DataBean> giftAtlasList = new ArrayList<>();

    /**
     * Opens the overlay and refills the list. The first call sets up the carousel with 20 dp
     * rounded corners, 10 dp side previews and no auto-loop. Later calls re-attach the indicator
     * so its dot count follows the new list size.
     */
    private void refreshGiftTuGallery(RoomGiftListBean.GiftMineWall response) {
        try {
            rl_vp_blank.setVisibility(View.VISIBLE);
            giftAtlasList.clear();
            giftAtlasList.addAll(response.giftAtlasList);
            if (tuDetailAdapter == null) {
                tuDetailAdapter = new TuDetailAdapter(getActivity_(), giftAtlasList);
                bannerTu.setBannerRound2(BannerUtils.dp2px(20));
                bannerTu.setOrientation(Banner.HORIZONTAL);
                bannerTu.setBannerGalleryEffect(BannerUtils.dp2px(10), BannerUtils.dp2px(10));
                bannerTu.setAdapter(tuDetailAdapter);
                bannerTu.addBannerLifecycleObserver(this);
                bannerTu.setIndicator(indicatorTu, false);
                bannerTu.setIndicatorSelectedColor(getResources().getColor(R.color.white));
                bannerTu.isAutoLoop(false);

            } else {
                bannerTu.removeIndicator();
                bannerTu.setIndicator(indicatorTu, false);
                bannerTu.setIndicatorSelectedColor(getResources().getColor(R.color.white));
                tuDetailAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
