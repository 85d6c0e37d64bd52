/*
 * Connects GiftTuFragment's tab and vp fields to the views with ids tab_tu and vp_tu in the
 * inflated layout, and clears them again on unbind.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.flyco.tablayout.SlidingTabLayout;

public class GiftTuFragment_ViewBinding implements Unbinder {
  private GiftTuFragment target;

  @UiThread
  public GiftTuFragment_ViewBinding(GiftTuFragment target, View source) {
    this.target = target;

    // Throws with the quoted field name in the message if the view is missing or is not of the
    // given type.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab_tu, "field 'tab'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_tu, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftTuFragment target = this.target;
    // A second unbind throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.vp = null;
  }
}
