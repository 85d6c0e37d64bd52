/*
 * Looks up the fragment's tab layout, pager and back button in an inflated view and stores them in
 * its fields; unbind clears them again.
 */
package com.ralrorex.hiyin.module.message;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.view.impl.BackButton;
import com.flyco.tablayout.SlidingTabLayout;

public class AddressMainFragment_ViewBinding implements Unbinder {
  private AddressMainFragment target;

  public AddressMainFragment_ViewBinding(AddressMainFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so the
    // layout must contain all three.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_address_main, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_address_main, "field 'mViewPager'", ViewPager.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", BackButton.class);
  }

  @Override
  public void unbind() {
    AddressMainFragment target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.iv_back = null;
  }
}
