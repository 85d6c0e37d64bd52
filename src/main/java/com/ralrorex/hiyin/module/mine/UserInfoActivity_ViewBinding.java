/*
 * Connects the views of the user-profile layout to fields of a UserInfoActivity and sends clicks
 * on twelve of them to its single onClick method. The constructor resolves each id under a root
 * view, casts the result to the field's declared type and, for clickable views, installs a
 * debouncing listener while keeping the view in a private field. unbind reverses this: it nulls
 * every field it set on the activity, then detaches and forgets the twelve held views. A missing
 * id or a wrong widget type fails during construction rather than later, and unbind is allowed
 * only once per instance.
 */
package com.ralrorex.hiyin.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.CommIconsView;
import com.ralrorex.hiyin.custom_view.SvgaAndImageView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xsy.lib.ShowButtonLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.indicator.CircleIndicator;

/**
 * Pairs one UserInfoActivity with the views bound to it and owns the listener registrations until
 * unbind.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, and that null is how a second unbind call is detected.
     */
    private UserInfoActivity target;
    /**
     * These twelve fields are kept only for unbind. Three of the views, ll_bottom_left,
     * ll_receive_gift and ll_send_gift, have no activity field at all.
     */
    private View ivHeadPortraitView;
    private View llPlayView;
    private View ivBackView;
    private View ivMoreView;
    private View ivEditPaintView;
    private View tvBottomRightView;
    private View tvCopyView;
    private View rlHeartView;
    private View ivBlankTuView;
    private View llBottomLeftView;
    private View llReceiveGiftView;
    private View llSendGiftView;

    /**
     * Uses the window's decor view as the search root, so this constructor only works once the
     * activity's content layout is set. Otherwise every required lookup throws.
     */
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous listeners can capture it. Each one holds the activity until
     * unbind removes it from its view.
     */
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, with the quoted description in its
        // message, if the id is missing or the view is not a Banner.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        // iv_head_portrait is needed both as a field and as a click source, so it is looked up
        // once with findRequiredView and then cast, instead of being searched twice.
        view = Utils.findRequiredView(source, R.id.iv_head_portrait, "field 'ivHeadPortrait' and method 'onClick'");
        target.ivHeadPortrait = Utils.castView(view, R.id.iv_head_portrait, "field 'ivHeadPortrait'", ImageView.class);
        ivHeadPortraitView = view;
        // ButterKnife's debouncing listener ignores further debounced clicks while one is still
        // pending on the main thread, so a rapid double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is forwarded as is; onClick receives it as the only indication
                // of which of the twelve sources fired.
                target.onClick(v);
            }
        });
        target.svgImg = Utils.findRequiredViewAsType(source, R.id.svg_img, "field 'svgImg'", SvgaAndImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tvPlay'", TextView.class);
        // ll_play follows the same pattern as the portrait: one lookup, a cast to LinearLayout,
        // and a held reference for unbind.
        view = Utils.findRequiredView(source, R.id.ll_play, "field 'llPlay' and method 'onClick'");
        target.llPlay = Utils.castView(view, R.id.ll_play, "field 'llPlay'", LinearLayout.class);
        llPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_vp = Utils.findRequiredViewAsType(source, R.id.ll_vp, "field 'll_vp'", LinearLayout.class);
        // The field and the id share the name CollapsingToolbarLayout, which is also the type's
        // simple name; the cast uses the imported material class.
        target.CollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.CollapsingToolbarLayout, "field 'CollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.tvHide = Utils.findRequiredViewAsType(source, R.id.tv_hide, "field 'tvHide'", TextView.class);
        // tab is a SlidingTabLayout, while tab_layout_comm further down is a CommonTabLayout from
        // the same library. The two fields are not interchangeable.
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        // The id here is page_refreshLayout while the field is mRefreshLayout, so a rename on one
        // side does not follow from the other.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        // The back arrow is bound after the pager and refresh views; the order of lookups does not
        // matter because each id is resolved on its own.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        ivMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit_paint, "field 'ivEditPaint' and method 'onClick'");
        target.ivEditPaint = Utils.castView(view, R.id.iv_edit_paint, "field 'ivEditPaint'", ImageView.class);
        ivEditPaintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
        target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
        target.tab_layout_comm = Utils.findRequiredViewAsType(source, R.id.tab_layout_comm, "field 'tab_layout_comm'", CommonTabLayout.class);
        target.tvBottomLeft = Utils.findRequiredViewAsType(source, R.id.tv_bottom_left, "field 'tvBottomLeft'", TextView.class);
        // tv_bottom_right is both a TextView field and a click source. tv_bottom_left, just above,
        // is a plain field, and clicks on that side go to ll_bottom_left instead.
        view = Utils.findRequiredView(source, R.id.tv_bottom_right, "field 'tvBottomRight' and method 'onClick'");
        target.tvBottomRight = Utils.castView(view, R.id.tv_bottom_right, "field 'tvBottomRight'", TextView.class);
        tvBottomRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llBottomServer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_server, "field 'llBottomServer'", LinearLayout.class);
        target.ll_intro = Utils.findRequiredViewAsType(source, R.id.ll_intro, "field 'll_intro'", LinearLayout.class);
        // vv_title_margin is looked up without a cast, so any view type under that id is accepted
        // and stored as a plain View.
        target.vv_title_margin = Utils.findRequiredView(source, R.id.vv_title_margin, "field 'vv_title_margin'");
        target.tv_user_id = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tv_user_id'", TextView.class);
        // The copy button is wired like the other field-plus-click views; its held reference lets
        // unbind detach the listener.
        view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tv_copy' and method 'onClick'");
        target.tv_copy = Utils.castView(view, R.id.tv_copy, "field 'tv_copy'", TextView.class);
        tvCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_iconUrlStatus = Utils.findRequiredViewAsType(source, R.id.tv_iconUrlStatus, "field 'tv_iconUrlStatus'", TextView.class);
        target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
        target.iv_online = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'iv_online'", ImageView.class);
        target.iv_vip_shen_user = Utils.findRequiredViewAsType(source, R.id.iv_vip_shen_user, "field 'iv_vip_shen_user'", ImageView.class);
        target.icons = Utils.findRequiredViewAsType(source, R.id.icons, "field 'icons'", CommIconsView.class);
        // indicator must be a CircleIndicator, whereas indicatorTu below only needs to be some
        // BaseIndicator subclass. Changing either widget in the layout must respect that bound.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
        target.ivHeartPlay = Utils.findRequiredViewAsType(source, R.id.iv_heart_play, "field 'ivHeartPlay'", ImageView.class);
        // rl_heart is bound after iv_heart_play and before tv_heart; any one of the three may be
        // absent only if the layout and this lookup change together, since each is required.
        view = Utils.findRequiredView(source, R.id.rl_heart, "field 'rlHeart' and method 'onClick'");
        target.rlHeart = Utils.castView(view, R.id.rl_heart, "field 'rlHeart'", RelativeLayout.class);
        rlHeartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvHeart = Utils.findRequiredViewAsType(source, R.id.tv_heart, "field 'tvHeart'", TextView.class);
        target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
        target.tv_no_label = Utils.findRequiredViewAsType(source, R.id.tv_no_label, "field 'tv_no_label'", TextView.class);
        target.mShowBtnLayout = Utils.findRequiredViewAsType(source, R.id.mShowBtnLayout, "field 'mShowBtnLayout'", ShowButtonLayout.class);

        target.tv_wealth_value = Utils.findRequiredViewAsType(source, R.id.tv_wealth_value, "field 'tv_wealth_value'", TextView.class);
        target.tv_charm_value = Utils.findRequiredViewAsType(source, R.id.tv_charm_value, "field 'tv_charm_value'", TextView.class);
        target.tv_fans_value = Utils.findRequiredViewAsType(source, R.id.tv_fans_value, "field 'tv_fans_value'", TextView.class);
        target.tv_attention_value = Utils.findRequiredViewAsType(source, R.id.tv_attention_value, "field 'tv_attention_value'", TextView.class);
        // iv_blank_tu is clickable and also kept as an ImageView field. rl_vp_blank, which
        // follows, is field-only.
        view = Utils.findRequiredView(source, R.id.iv_blank_tu, "field 'iv_blank_tu' and method 'onClick'");
        target.iv_blank_tu = Utils.castView(view, R.id.iv_blank_tu, "field 'iv_blank_tu'", ImageView.class);
        ivBlankTuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rl_vp_blank = Utils.findRequiredViewAsType(source, R.id.rl_vp_blank, "field 'rl_vp_blank'", RelativeLayout.class);
        // A second Banner is bound from banner_tu, separate from the one bound from banner at the
        // top. Both are required in the same layout.
        target.bannerTu = Utils.findRequiredViewAsType(source, R.id.banner_tu, "field 'bannerTu'", Banner.class);
        target.indicatorTu = Utils.findRequiredViewAsType(source, R.id.indicator_tu, "field 'indicatorTu'", BaseIndicator.class);
        // ll_bottom_left has no activity field, so the description names only the method, and the
        // held view is the sole reference to it.
        view = Utils.findRequiredView(source, R.id.ll_bottom_left, "method 'onClick'");
        llBottomLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The gift rows are click-only, like ll_bottom_left, and are detached in unbind through
        // their held references alone.
        view = Utils.findRequiredView(source, R.id.ll_receive_gift, "method 'onClick'");
        llReceiveGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_send_gift, "method 'onClick'");
        llSendGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * A second call throws IllegalStateException because this.target has already been cleared.
     */
    @Override
    public void unbind() {
        // A local copy keeps the activity reachable for the field clearing below after this.target
        // is nulled.
        UserInfoActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here, which stops the activity from
        // keeping views of a discarded layout.
        target.banner = null;
        target.rlTop = null;
        target.ivHeadPortrait = null;
        target.svgImg = null;
        target.tvName = null;
        target.ivPlay = null;
        target.tvPlay = null;
        target.llPlay = null;
        target.ll_vp = null;
        target.CollapsingToolbarLayout = null;
        target.tvHide = null;
        target.tab = null;
        target.appBar = null;
        target.vp = null;
        target.mRefreshLayout = null;
        target.ivBack = null;
        target.ivMore = null;
        target.ivEditPaint = null;
        target.rlTitle = null;
        target.rlContent = null;
        target.ivEmptyIcon = null;
        target.tvEmptyText = null;
        target.rlEmpty = null;
        target.tab_layout_comm = null;
        target.tvBottomLeft = null;
        target.tvBottomRight = null;
        target.llBottomServer = null;
        target.ll_intro = null;
        target.vv_title_margin = null;
        target.tv_user_id = null;
        target.tv_copy = null;
        target.tv_iconUrlStatus = null;
        target.rl_head = null;
        target.iv_online = null;
        target.iv_vip_shen_user = null;
        target.icons = null;
        target.indicator = null;
        target.ivHeartPlay = null;
        target.rlHeart = null;
        target.tvHeart = null;
        target.tvStar = null;
        target.tvSign = null;
        target.tv_no_label = null;
        target.mShowBtnLayout = null;
        target.tv_wealth_value = null;
        target.tv_charm_value = null;
        target.tv_fans_value = null;
        target.tv_attention_value = null;
        target.iv_blank_tu = null;
        target.rl_vp_blank = null;
        target.bannerTu = null;
        target.indicatorTu = null;

        // None of these is null at this point, because the constructor's required lookups throw
        // instead of yielding null. Clearing each listener breaks the view's hold on the activity.
        ivHeadPortraitView.setOnClickListener(null);
        ivHeadPortraitView = null;
        llPlayView.setOnClickListener(null);
        llPlayView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
        ivEditPaintView.setOnClickListener(null);
        ivEditPaintView = null;
        tvBottomRightView.setOnClickListener(null);
        tvBottomRightView = null;
        tvCopyView.setOnClickListener(null);
        tvCopyView = null;
        rlHeartView.setOnClickListener(null);
        rlHeartView = null;
        ivBlankTuView.setOnClickListener(null);
        ivBlankTuView = null;
        llBottomLeftView.setOnClickListener(null);
        llBottomLeftView = null;
        llReceiveGiftView.setOnClickListener(null);
        llReceiveGiftView = null;
        llSendGiftView.setOnClickListener(null);
        llSendGiftView = null;
    }

}
