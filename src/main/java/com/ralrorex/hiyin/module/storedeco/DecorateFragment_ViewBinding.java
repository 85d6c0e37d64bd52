/*
 * Attaches DecorateFragment's view fields to an inflated layout, and sends clicks on the recharge
 * row and the confirm button to its onClick. The constructor looks up every id in source and
 * throws if a view is missing or has the wrong type, which leaves the fragment partly bound.
 * unbind clears all fields and both listeners and can succeed only once.
 */
package com.ralrorex.hiyin.module.storedeco;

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
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DecorateFragment_ViewBinding implements Unbinder {
  private DecorateFragment target;

  /**
   * The two clickable views are kept so unbind can remove the listeners from the same views they
   * were set on.
   */
  private View llRechargeView;
  private View tvConfirmView;

  public DecorateFragment_ViewBinding(final DecorateFragment target, View source) {
    this.target = target;

    View view;
    // One lookup fills both the field and the click target. The description string is what the
    // thrown error reports if the id is absent.
    view = Utils.findRequiredView(source, R.id.ll_recharge, "field 'llRecharge' and method 'onClick'");
    target.llRecharge = Utils.castView(view, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
    llRechargeView = view;
    // The debouncing listener drops a click that comes right after another one before it reaches
    // onClick. The fragment's isNotFastClick check works on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", TextView.class);
    target.tv_diamond_gold = Utils.findRequiredViewAsType(source, R.id.tv_diamond_gold, "field 'tv_diamond_gold'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", SlidingTabLayout.class);
    target.vp_layout = Utils.findRequiredViewAsType(source, R.id.vp_layout, "field 'vp_layout'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DecorateFragment target = this.target;
    // A second call throws instead of doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRecharge = null;
    target.tvDiamond = null;
    target.tv_diamond_gold = null;
    target.llContent = null;
    target.ivEmptyIcon = null;
    target.tvEmptyText = null;
    target.mTvConfirm = null;
    target.empty = null;
    target.mRefreshLayout = null;
    target.tab_layout = null;
    target.vp_layout = null;

    // The listeners capture target, so clearing them stops the views from holding the fragment
    // after unbind.
    llRechargeView.setOnClickListener(null);
    llRechargeView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
