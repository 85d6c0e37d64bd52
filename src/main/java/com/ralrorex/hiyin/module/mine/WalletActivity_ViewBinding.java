/*
 * Fills four WalletActivity view fields from a root view by id. On unbind it drops the target and
 * nulls those fields, and a second unbind call throws because the target is already gone.
 */
package com.ralrorex.hiyin.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.flyco.tablayout.SlidingTabLayout;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field if the id is absent under source or the view
   * has a different type, so the layout must contain all four views.
   */
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_comment_right = Utils.findRequiredViewAsType(source, R.id.tv_comment_right, "field 'tv_comment_right'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tv_comment_right = null;
    target.tab = null;
    target.vp = null;
  }
}
