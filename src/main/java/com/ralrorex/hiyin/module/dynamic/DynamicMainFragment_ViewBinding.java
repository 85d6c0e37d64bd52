/*
 * Connects DynamicMainFragment to its layout. The constructor finds four required views by ID and
 * assigns them to the fragment's fields. It also wires the side button to the fragment's onClick
 * through a debouncing listener. unbind reverses this, clearing the fields and the listener. It
 * can run only once per binding.
 */
package com.ralrorex.hiyin.module.dynamic;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.flyco.tablayout.SlidingTabLayout;

public class DynamicMainFragment_ViewBinding implements Unbinder {
  private DynamicMainFragment target;

  private View sideButtonView;

  public DynamicMainFragment_ViewBinding(final DynamicMainFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the ID is missing or the
    // view has the wrong type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_dynamic_main, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_dynamic_main, "field 'mViewPager'", ViewPager.class);
    target.rl_label = Utils.findRequiredViewAsType(source, R.id.rl_label_dynamic_main, "field 'rl_label'", RelativeLayout.class);
    target.vv_dynamic_status = Utils.findRequiredView(source, R.id.vv_dynamic_status, "field 'vv_dynamic_status'");
    view = Utils.findRequiredView(source, R.id.side_button, "method 'onClick'");
    sideButtonView = view;
    // DebouncingOnClickListener passes only the first of near-simultaneous clicks on to the
    // fragment's onClick, which adds a second fast-click check of its own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DynamicMainFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.rl_label = null;
    target.vv_dynamic_status = null;

    // The button reference is kept only so its listener can be detached here, releasing the
    // listener's hold on the fragment.
    sideButtonView.setOnClickListener(null);
    sideButtonView = null;
  }
}
