/*
 * Runs a match screen: a tag cloud of users and a count, a start button that asks the presenter to
 * match, and, once a match arrives, a chain of SVGA animations that opens a chat with the matched
 * user and closes this screen. At init, view sizes are computed from screen size against a 750 by
 * 1624 design frame. The presenter calls back into refreshFateMatch, showMatchAnimation and
 * setStartBtn. The startEnable flag blocks repeat requests from a click until one of those paths
 * clears it. mHandler holds the delayed success step and is cleared in onDestroy.
 */
package com.ralrorex.hiyin.module.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.user.UserInfo;
import com.ralrorex.hiyin.module.home.adapter.StarViewAdapter;
import com.ralrorex.hiyin.module.home.presenter.PredestinationPresenter;
import com.ralrorex.hiyin.module.home.view.IViewPredestination;
import com.ralrorex.hiyin.module.message.ChatActivity;
import com.ralrorex.hiyin.network.bean.FateMatch;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.tools.MySVGAParser;
import com.ralrorex.hiyin.utils.PXUtil;
import com.ralrorex.hiyin.view.popup.PaperOpenPopup;
import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.ScreenUtils;
import com.moxun.tagcloudlib.view.TagCloudView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.List;

public class PredestinationActivity extends BaseNewActivity<PredestinationPresenter> implements IViewPredestination {


    @BindView(R.id.iv_start)
    ImageView iv_start;
    @BindView(R.id.svg_btn)
    SVGAImageView svg_btn;

    @BindView(R.id.svg_btn_ing)
    SVGAImageView svg_btn_ing;

    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    @BindView(R.id.tv_all)
    TextView tv_all;

    @BindView(R.id.mTagCloudView)
    TagCloudView mTagCloudView;

    @BindView(R.id.tl_tag)
    RelativeLayout ll_tag;

    @BindView(R.id.ll_icon)
    LinearLayout ll_icon;

    @BindView(R.id.iv_icon_1)
    ImageView iv_icon_1;

    @BindView(R.id.iv_icon_2)
    ImageView iv_icon_2;

    @BindView(R.id.svg_content)
    SVGAImageView svg_content;

    @BindView(R.id.svg_content_success)
    SVGAImageView svg_content_success;

    @BindView(R.id.rl_start_btn)
    RelativeLayout rl_start_btn;

    @BindView(R.id.vv_tag_bottom)
    View vv_tag_bottom;


    /**
     * Backs StarViewAdapter; refreshFateMatch refills this same instance in place, so the adapter
     * keeps seeing current data.
     */
    List<UserInfo> list = new ArrayList<>();

    StarViewAdapter starViewAdapter;

    PaperOpenPopup paperOpenPopup;


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PredestinationActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        com.ralrorex.hiyin.utils.StatusBarUtil.setDarkMode(this);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_predestination);
        // Binding must follow setContentView, because the lookups search the window's decor view;
        // before this, every bound field is null.
        ButterKnife.bind(this);

    }


    @Override
    public void doInitViews() {

        // All three views share one params instance.
        ViewGroup.LayoutParams startBtnParams = rl_start_btn.getLayoutParams();
        startBtnParams.width = ScreenUtils.getScreenWidth(getActivity_());
        // The height keeps the design's 750:360 ratio, e.g. a 1080 px wide screen gives 1080 / 750
        // * 360 = 518.4, cast to 518.
        startBtnParams.height = (int) (ScreenUtils.getScreenWidth(getActivity_()) / 750d * 360d);
        svg_btn.setLayoutParams(startBtnParams);
        svg_btn_ing.setLayoutParams(startBtnParams);
        rl_start_btn.setLayoutParams(startBtnParams);

        LinearLayout.LayoutParams llp4 = (LinearLayout.LayoutParams) vv_tag_bottom.getLayoutParams();
        // The spacer under the tag cloud is as tall as the start button plus 20dp, so the cloud
        // stays above the button.
        llp4.height = startBtnParams.height + PXUtil.dip2px(20);
        vv_tag_bottom.setLayoutParams(llp4);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_icon.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getActivity_());
        double designRatio = 750d / 1624d;//设计图比例
        // Height here is screen height plus status bar height, the full area the transparent
        // status bar lets the layout cover.
        double screenRatio = ScreenUtils.getScreenWidth(getActivity_()) / (double) (ScreenUtils.getScreenHeight(getActivity_())+ ScreenUtils.getStatusHeight(getActivity_()));//实际屏幕比例
        // A smaller width-to-height ratio than the design means a taller screen, so sizes scale
        // with height, e.g. 1080 x 2340 gives 0.4615 < 0.4618, topMargin 2340 * 480 / 1624 = 691
        // and height 605.
        if (designRatio > screenRatio) {//按照高
            layoutParams.topMargin = (int) (((ScreenUtils.getScreenHeight(getActivity_())+ ScreenUtils.getStatusHeight(getActivity_())) * (480 / 1624d)));
            layoutParams.height = (int) (((ScreenUtils.getScreenHeight(getActivity_())+ ScreenUtils.getStatusHeight(getActivity_())) * (420 / 1624d)));
        } else {//按照宽来处理
            double scaleRatio = ((ScreenUtils.getScreenWidth(getActivity_()) / 750d));//实际屏幕与设计尺寸的缩放比例
            // The design frame scaled to full width is taller than the screen; this is the
            // overflow, e.g. 1080 x 1920 gives scale 1.44 and 2338.56 - 1920 = 418.56.
            double bottomMargin = (1624 * scaleRatio) - (ScreenUtils.getScreenHeight(getActivity_()) + ScreenUtils.getStatusHeight(getActivity_()));//需要布局的在高度上需要预留的空间
            // Half of the overflow is taken off the top margin, which centers the frame
            // vertically: 1.44 * 480 - 209.28 = 481 and height 1.44 * 420 = 604.
            layoutParams.topMargin = (int) (scaleRatio * 480 - bottomMargin / 2);
            layoutParams.height = (int) (scaleRatio * 420);
        }
        ll_icon.setLayoutParams(layoutParams);

        MySVGAParser.getInstance().playSvgFromAssets("predestination/btn_start.svga", svg_btn);

        // The list is empty until refreshFateMatch fills it, so the cloud starts with no tags.
        starViewAdapter = new StarViewAdapter(getActivity_(), list);
        mTagCloudView.setAdapter(starViewAdapter);

        // The current user's avatar is loaded now but stays hidden until showMatchAnimation
        // reveals it; this reads UserCache.userInfo, so that must be set before init.
        ImageLoad.loadImageCircle(getActivity_(), UserCache.userInfo.getThumbIconUrl(), iv_icon_1);
        iv_icon_1.setVisibility(View.GONE);
        iv_icon_2.setVisibility(View.GONE);
    }


    @Override
    public void doRegisterSubViews() {
        // The cast throws ClassCastException if the back view does not implement IViewBase.
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new PredestinationPresenter(getActivity_(), this));
    }

    @OnClick(R.id.iv_start_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_start_btn:
                // The flag lets only one match request out per cycle; it is cleared by
                // setStartBtn, by the success animation finishing, or by the catch in
                // showMatchAnimation.
                if (startEnable) {
                    startEnable = false;
                    getPresenter().match();
                }
                break;
        }
    }

    boolean startEnable = true;


    @Override
    public void onDestroy() {
        // Drops the pending two-second success step, so it cannot touch views or start a chat
        // after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    UserBaseInfoBean dataBean;

    @Override
    public void showMatchAnimation(final UserBaseInfoBean dataBean) {
        try {
            this.dataBean = dataBean;
            iv_bg.setVisibility(View.VISIBLE);
            iv_start.setVisibility(View.GONE);
            // INVISIBLE rather than GONE, so the tag area keeps its space and the layout below
            // does not shift.
            ll_tag.setVisibility(View.INVISIBLE);
            iv_icon_1.setVisibility(View.VISIBLE);
            MySVGAParser.getInstance().playSvgFromAssets("predestination/btn_ping.svga", svg_btn_ing);
            MySVGAParser.getInstance().playSvgFromAssets("predestination/xuan_bg.svga", svg_content);
            // After 2000 ms the matched user's avatar and the success animation appear; the
            // callback set on svg_content_success moves on only when that animation finishes.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    ImageLoad.loadImageCircle(getActivity_(), dataBean.getThumbIconUrl(), iv_icon_2);
                    MySVGAParser.getInstance().playSvgFromAssets("predestination/success_bg.svga", svg_content_success);
                    iv_icon_2.setVisibility(View.VISIBLE);
                    svg_content_success.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {
                        }

                        @Override
                        public void onFinished() {
                            // Sort is 1 for an existing friend and 3 otherwise; the values come
                            // straight from getIsFriend and are passed on unchanged.
                            startEnable = true;
                            MessageListBean.DataBean.ChatListBean data = new MessageListBean.DataBean.ChatListBean();
                            data.setSort(dataBean.getIsFriend() == 1 ? 1 : 3);
                            data.setAlias(dataBean.getNickName());
                            data.setTargetId(dataBean.getUserId());
                            data.setThumbIconURL(dataBean.getThumbIconUrl());
                            data.setSex(dataBean.getSex());
                            data.setSendHi(1);
                            ChatActivity.start(getActivity_(), data);
                            // All four animations are stopped before finish, the one idle loop and
                            // the three started for the match.
                            MySVGAParser.getInstance().stopSvgAnimation(svg_content_success);
                            MySVGAParser.getInstance().stopSvgAnimation(svg_btn);
                            MySVGAParser.getInstance().stopSvgAnimation(svg_btn_ing);
                            MySVGAParser.getInstance().stopSvgAnimation(svg_content);
                            finish();
                        }

                        @Override
                        public void onRepeat() {
                        }

                        @Override
                        public void onStep(int i, double v) {
                        }

                    });
                }
            }, 2000);

        } catch (Exception e) {
            // This catch covers only the synchronous setup above; anything thrown later inside the
            // delayed Runnable or the callback is not caught here. Clearing the flag lets the user
            // tap start again.
            e.printStackTrace();
            startEnable = true;
        }


    }


    @Override
    public void refreshFateMatch(FateMatch data) {
        try {
            // If data is null nothing changes. If matchUserList is null, the list is already
            // cleared when addAll throws, and notifyDataSetChanged is skipped.
            list.clear();
            list.addAll(data.matchUserList);
            starViewAdapter.notifyDataSetChanged();
            // Shows matchNum followed by a fixed suffix.
            tv_all.setText(data.matchNum + "人正在匹配");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Built when the activity is constructed, so it posts to the thread that created the activity.
     */
    Handler mHandler = new Handler();

    @Override
    public void setStartBtn() {
        // Besides the finished success animation and the catch in showMatchAnimation, this is the
        // only path that clears the click guard.
        startEnable = true;
    }


}
