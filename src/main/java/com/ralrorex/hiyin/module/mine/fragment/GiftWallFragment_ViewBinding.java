/*
 * Connects GiftWallFragment's tab and vp fields to the views with ids tab and vp in the inflated
 * layout, and sets them back to null on unbind.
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

public class GiftWallFragment_ViewBinding implements Unbinder {
  private GiftWallFragment target;

  @UiThread
  public GiftWallFragment_ViewBinding(GiftWallFragment target, View source) {
    this.target = target;

    // Throws with the quoted field name in the message when the view is absent or of another type.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftWallFragment target = this.target;
    // Clearing target first makes any later unbind throw, so bindings are released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.vp = null;
  }
}
