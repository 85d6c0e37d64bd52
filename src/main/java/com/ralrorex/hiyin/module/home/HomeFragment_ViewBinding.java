/*
 * Binds HomeFragment's tab strip, view pager and status-bar spacer to the inflated layout. It also
 * routes clicks on the open, rank and search icons to the fragment's onClick, which tells the
 * icons apart by view id. The clickable views are held here so unbind can detach their listeners.
 * unbind clears everything and throws if it is called a second time.
 */
package com.ralrorex.hiyin.module.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.flyco.tablayout.SlidingTabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View ivOpen;

  private View ivRank;

  private View ivSearch;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.tab_layout_home = Utils.findRequiredViewAsType(source, R.id.tab_layout_home, "field 'tab_layout_home'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_home_main, "field 'mViewPager'", ViewPager.class);
    // Bound as a plain View because the fragment only resizes it, setting its height in initData.
    target.statueView = Utils.findRequiredView(source, R.id.view_statue_fm, "field 'statueView'");
    View view;
    view = Utils.findRequiredView(source, R.id.iv_open, "method 'onClick'");
    ivOpen = view;
    // All three icons use the same debounced forwarding to onClick, passing the clicked view
    // itself, so the fragment's switch on getId picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rank, "method 'onClick'");
    ivRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    ivSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // this.target is nulled on the first call, so this check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout_home = null;
    target.mViewPager = null;
    target.statueView = null;

    ivOpen.setOnClickListener(null);
    ivOpen = null;
    ivRank.setOnClickListener(null);
    ivRank = null;
    ivSearch.setOnClickListener(null);
    ivSearch = null;
  }
}
