/*
 * Binds the views of the fragment's inflated layout into MineFragment's fields and sends clicks
 * from twenty of those views to the single method target.onViewClicked, which receives the clicked
 * View. The constructor does every lookup at once, so a missing or wrongly typed id makes
 * construction fail. unbind reverses the work: it first clears the fragment's view fields, then
 * detaches every listener the constructor attached. Between those two calls the binder holds the
 * fragment and the clickable views, and unbind may run only once.
 */
package com.ralrorex.hiyin.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.CommIconsView;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * A fragment has no window of its own, so the only constructor takes the root view that all
 * lookups search under.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here is how unbind detects a
     * second call.
     */
    private MineFragment target;

    /**
     * Each of these twenty fields keeps one clickable view so unbind can remove its listener. That
     * includes views that also have a fragment field, because unbind nulls the fragment fields
     * before it removes listeners.
     */
    private View tvNameView;
    private View llMoneyView;
    private View llDecorateView;
    private View llOpenView;
    private View llAccountView;
    private View llServiceView;
    private View llSetView;
    private View llNongchangView;
    private View rlHeadView;
    private View ivMineEditView;
    private View llZhuanbanView;
    private View llGiftView;
    private View llGuardView;
    private View llMineFansView;
    private View llMineFriendView;
    private View llMineFollowView;
    private View llVipView;
    private View tvCopyView;
    private View llEggView;
    private View llLevelView;

    /**
     * Every lookup goes through ButterKnife's required-view helpers. They throw an
     * IllegalStateException naming the quoted field or method when the id is absent under source
     * or the view is not of the requested class, so the layout must contain all these ids with
     * matching types.
     */
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        // Reused scratch variable: each clickable view is found into it once, cast into the
        // fragment field if there is one, remembered in the matching private field, and given its
        // listener.
        View view;
        target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
        target.mSvHeadPortraitDecorate = Utils.findRequiredViewAsType(source, R.id.sv_head_portrait_decorate, "field 'mSvHeadPortraitDecorate'", SVGAImageView.class);
        target.mIvHeadPortraitDecorate = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait_decorate, "field 'mIvHeadPortraitDecorate'", ImageView.class);
        // The description names both the field and the click method, so a failure message shows
        // which binding needed this id.
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onViewClicked'");
        target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
        tvNameView = view;
        // DebouncingOnClickListener drops any click that arrives before the re-enable task, posted
        // on the first click, has run. That flag is shared by all such listeners, so
        // near-simultaneous taps on two of these views also yield a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All twenty listeners call this same method with the clicked view, so the
                // fragment can tell the sources apart only from the view passed in. A new
                // clickable id needs handling there as well as a binding here.
                target.onViewClicked(p0);
            }
        });
        target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
        // findRequiredView without a class returns a plain View, so this field and vv_temp accept
        // any view class at their ids.
        target.vv_mine_status = Utils.findRequiredView(source, R.id.vv_mine_status, "field 'vv_mine_status'");
        // The cast requires a SmartRefreshLayout or a subclass at this id; any other layout class
        // fails here rather than later in the fragment.
        target.pageRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'pageRefreshLayout'", SmartRefreshLayout.class);
        target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
        // Same four steps as tv_name: find the view once, cast it into the field, keep it for
        // unbind, then attach the shared debounced listener.
        view = Utils.findRequiredView(source, R.id.ll_money, "field 'llMoney' and method 'onViewClicked'");
        target.llMoney = Utils.castView(view, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
        llMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_decorate, "field 'llDecorate' and method 'onViewClicked'");
        target.llDecorate = Utils.castView(view, R.id.ll_decorate, "field 'llDecorate'", LinearLayout.class);
        llDecorateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivLevelUnread = Utils.findRequiredViewAsType(source, R.id.iv_level_unread, "field 'ivLevelUnread'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_open, "field 'llOpen' and method 'onViewClicked'");
        target.llOpen = Utils.castView(view, R.id.ll_open, "field 'llOpen'", LinearLayout.class);
        llOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_account, "field 'llAccount' and method 'onViewClicked'");
        target.llAccount = Utils.castView(view, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
        llAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_service, "field 'llService' and method 'onViewClicked'");
        target.llService = Utils.castView(view, R.id.ll_service, "field 'llService'", LinearLayout.class);
        llServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_set, "field 'llSet' and method 'onViewClicked'");
        target.llSet = Utils.castView(view, R.id.ll_set, "field 'llSet'", LinearLayout.class);
        llSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_user = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'll_user'", LinearLayout.class);
        target.ll_mine_user = Utils.findRequiredViewAsType(source, R.id.ll_mine_user, "field 'll_mine_user'", LinearLayout.class);
        target.iv_guild_unread = Utils.findRequiredViewAsType(source, R.id.iv_guild_unread, "field 'iv_guild_unread'", ImageView.class);
        target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
        target.tv_fan = Utils.findRequiredViewAsType(source, R.id.tv_fan, "field 'tv_fan'", TextView.class);
        target.tv_friend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'tv_friend'", TextView.class);
        target.tv_iconUrlStatus = Utils.findRequiredViewAsType(source, R.id.tv_iconUrlStatus, "field 'tv_iconUrlStatus'", TextView.class);
        target.vv_temp = Utils.findRequiredView(source, R.id.vv_temp, "field 'vv_temp'");
        target.iv_vip_open = Utils.findRequiredViewAsType(source, R.id.iv_vip_open, "field 'iv_vip_open'", ImageView.class);
        target.rl_vip = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'rl_vip'", RelativeLayout.class);
        // CommIconsView is this app's own view class; the required-type check fails if the layout
        // puts a different class at R.id.icons.
        target.icons = Utils.findRequiredViewAsType(source, R.id.icons, "field 'icons'", CommIconsView.class);
        view = Utils.findRequiredView(source, R.id.ll_nongchang, "field 'll_nongchang' and method 'onViewClicked'");
        target.ll_nongchang = Utils.castView(view, R.id.ll_nongchang, "field 'll_nongchang'", LinearLayout.class);
        llNongchangView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
        target.iv_vip_open_label = Utils.findRequiredViewAsType(source, R.id.iv_vip_open_label, "field 'iv_vip_open_label'", ImageView.class);
        target.ll_vip_open_label = Utils.findRequiredViewAsType(source, R.id.ll_vip_open_label, "field 'll_vip_open_label'", LinearLayout.class);
        target.tv_open_vip_label = Utils.findRequiredViewAsType(source, R.id.tv_open_vip_label, "field 'tv_open_vip_label'", TextView.class);
        // From here on the ids have a click handler but no fragment field. The kept View is the
        // only reference to each one, and unbind relies on it to detach the listener.
        view = Utils.findRequiredView(source, R.id.rl_head, "method 'onViewClicked'");
        rlHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mine_edit, "method 'onViewClicked'");
        ivMineEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhuanban, "method 'onViewClicked'");
        llZhuanbanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gift, "method 'onViewClicked'");
        llGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_guard, "method 'onViewClicked'");
        llGuardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_fans, "method 'onViewClicked'");
        llMineFansView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_friend, "method 'onViewClicked'");
        llMineFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_follow, "method 'onViewClicked'");
        llMineFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_vip, "method 'onViewClicked'");
        llVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
        tvCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_egg, "method 'onViewClicked'");
        llEggView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_level, "method 'onViewClicked'");
        llLevelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Each anonymous listener captured target, so removing them stops the old view tree from
     * keeping the fragment reachable through this binding. Clearing the fields likewise drops the
     * fragment's hold on those views.
     */
    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A second call throws at once instead of going on, because the private View fields are
        // already null and calling setOnClickListener on them would fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so the binder counts as unbound even if a later line
        // throws.
        this.target = null;

        target.mIvHeadPortrait = null;
        target.mSvHeadPortraitDecorate = null;
        target.mIvHeadPortraitDecorate = null;
        target.mTvName = null;
        target.mTvId = null;
        target.vv_mine_status = null;
        target.pageRefreshLayout = null;
        target.ivNext = null;
        target.llMoney = null;
        target.llDecorate = null;
        target.ivLevelUnread = null;
        target.llOpen = null;
        target.llAccount = null;
        target.llService = null;
        target.llSet = null;
        target.ll_user = null;
        target.ll_mine_user = null;
        target.iv_guild_unread = null;
        target.tv_follow = null;
        target.tv_fan = null;
        target.tv_friend = null;
        target.tv_iconUrlStatus = null;
        target.vv_temp = null;
        target.iv_vip_open = null;
        target.rl_vip = null;
        target.icons = null;
        target.ll_nongchang = null;
        target.tv_sign = null;
        target.iv_vip_open_label = null;
        target.ll_vip_open_label = null;
        target.tv_open_vip_label = null;

        // Listeners are removed only from the twenty kept views; views bound without a click
        // method never had one set here.
        tvNameView.setOnClickListener(null);
        tvNameView = null;
        llMoneyView.setOnClickListener(null);
        llMoneyView = null;
        llDecorateView.setOnClickListener(null);
        llDecorateView = null;
        llOpenView.setOnClickListener(null);
        llOpenView = null;
        llAccountView.setOnClickListener(null);
        llAccountView = null;
        llServiceView.setOnClickListener(null);
        llServiceView = null;
        llSetView.setOnClickListener(null);
        llSetView = null;
        llNongchangView.setOnClickListener(null);
        llNongchangView = null;
        rlHeadView.setOnClickListener(null);
        rlHeadView = null;
        ivMineEditView.setOnClickListener(null);
        ivMineEditView = null;
        llZhuanbanView.setOnClickListener(null);
        llZhuanbanView = null;
        llGiftView.setOnClickListener(null);
        llGiftView = null;
        llGuardView.setOnClickListener(null);
        llGuardView = null;
        llMineFansView.setOnClickListener(null);
        llMineFansView = null;
        llMineFriendView.setOnClickListener(null);
        llMineFriendView = null;
        llMineFollowView.setOnClickListener(null);
        llMineFollowView = null;
        llVipView.setOnClickListener(null);
        llVipView = null;
        tvCopyView.setOnClickListener(null);
        tvCopyView = null;
        llEggView.setOnClickListener(null);
        llEggView = null;
        llLevelView.setOnClickListener(null);
        llLevelView = null;
    }
}
