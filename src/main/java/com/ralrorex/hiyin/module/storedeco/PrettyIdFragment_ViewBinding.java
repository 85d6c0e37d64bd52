/*
 * Binds PrettyIdFragment's annotated fields to views in the inflated layout and routes taps on the
 * recharge, buy and confirm views to its onClick. The constructor resolves each required id in
 * source, and unbind clears both the fields and the click listeners, after which the instance
 * cannot be used again.
 */
package com.ralrorex.hiyin.module.storedeco;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PrettyIdFragment_ViewBinding implements Unbinder {
    private PrettyIdFragment target;

    /**
     * The three clickable views are held here so unbind can clear their listeners after the
     * target's fields are nulled.
     */
    private View view7f090668;
    private View view7f090605;
    private View view7f09063f;

    public PrettyIdFragment_ViewBinding(final PrettyIdFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong class makes these lookups throw
        // IllegalStateException naming the field.
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab_pretty, "field 'tab'", SlidingTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp_pretty, "field 'vp'", ViewPager.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout_pretty, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_recharge, "field 'llRecharge' and method 'onClick'");
        target.llRecharge = Utils.castView(view, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
        view7f090668 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables them
        // after the first, so one tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'onClick'");
        target.tv_buy = Utils.castView(view, R.id.tv_buy, "field 'tv_buy'", TextView.class);
        view7f090605 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        view7f09063f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_bottom_give = Utils.findRequiredViewAsType(source, R.id.tv_bottom_give, "field 'tv_bottom_give'", TextView.class);
        target.tv_diamond_gold = Utils.findRequiredViewAsType(source, R.id.tv_diamond_gold, "field 'tv_diamond_gold'", TextView.class);
    }

    @Override
    public void unbind() {
        PrettyIdFragment target = this.target;
        // A second unbind finds target null and throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab = null;
        target.vp = null;
        target.mRefreshLayout = null;
        target.llRecharge = null;
        target.tvDiamond = null;
        target.tv_buy = null;
        target.mTvConfirm = null;
        target.tv_bottom_give = null;
        target.tv_diamond_gold = null;

        // Listeners are removed through the held views, since the target's fields were already set
        // to null above.
        view7f090668.setOnClickListener(null);
        view7f090668 = null;
        view7f090605.setOnClickListener(null);
        view7f090605 = null;
        view7f09063f.setOnClickListener(null);
        view7f09063f = null;
    }
}
