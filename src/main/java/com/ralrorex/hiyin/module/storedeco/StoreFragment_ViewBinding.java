/*
 * Wires StoreFragment's annotated fields to views in the inflated layout and routes clicks on the
 * recharge, buy and give views to StoreFragment.onClick. The constructor binds everything in one
 * pass and throws if a required view is missing or has a different type. unbind reverses all of it
 * and may be called only once per binding.
 */
package com.ralrorex.hiyin.module.storedeco;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StoreFragment_ViewBinding implements Unbinder {
  private StoreFragment target;

  /**
   * Clickable views are held here so that unbind can still remove their listeners after the
   * fragment's fields are cleared.
   */
  private View llRechargeView;
  private View tvBuyView;
  private View tvBottomGiveView;

  public StoreFragment_ViewBinding(final StoreFragment target, View source) {
    this.target = target;

    View view;
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_recharge, "field 'llRecharge' and method 'onClick'");
    target.llRecharge = Utils.castView(view, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
    llRechargeView = view;
    // DebouncingOnClickListener drops a click that follows too soon after the previous one. This
    // happens before the fragment's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", TextView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'onClick'");
    target.tv_buy = Utils.castView(view, R.id.tv_buy, "field 'tv_buy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_give, "field 'tv_bottom_give' and method 'onClick'");
    target.tv_bottom_give = Utils.castView(view, R.id.tv_bottom_give, "field 'tv_bottom_give'", TextView.class);
    tvBottomGiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_diamond_gold = Utils.findRequiredViewAsType(source, R.id.tv_diamond_gold, "field 'tv_diamond_gold'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreFragment target = this.target;
    // Because target was already nulled by the first call, a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released while the fragment instance lives on.
    target.tab = null;
    target.vp = null;
    target.mRefreshLayout = null;
    target.llRecharge = null;
    target.iv_more = null;
    target.tvDiamond = null;
    target.tv_all = null;
    target.tv_buy = null;
    target.tv_bottom_give = null;
    target.tv_diamond_gold = null;

    // Removing the listeners stops the views from keeping references to the fragment through the
    // click callbacks.
    llRechargeView.setOnClickListener(null);
    llRechargeView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    tvBottomGiveView.setOnClickListener(null);
    tvBottomGiveView = null;
  }
}
