/*
 * Binds MemberActivity's views: each required id is looked up in the source view, cast to its
 * field type and assigned to the target. iv_back and iv_blank have their clicks routed to
 * target.onClick. Those two views are kept so unbind can detach their listeners. unbind nulls
 * every bound field and may run only once.
 */
package com.ralrorex.hiyin.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.view.impl.BackButton;
import com.flyco.tablayout.CommonTabLayout;

public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  private View ivBackView;

  private View ivBlankView;

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target) {
    // Searches the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and its message names the field and method
    // given here.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", BackButton.class);
    ivBackView = view;
    // The debouncing listener drops clicks that come in quick succession before passing one on to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.view_statue = Utils.findRequiredView(source, R.id.view_statue, "field 'view_statue'");
    target.iv_comment_right = Utils.findRequiredViewAsType(source, R.id.iv_comment_right, "field 'iv_comment_right'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_bg_shen = Utils.findRequiredViewAsType(source, R.id.iv_bg_shen, "field 'iv_bg_shen'", ImageView.class);
    target.rl_vp_blank = Utils.findRequiredViewAsType(source, R.id.rl_vp_blank, "field 'rl_vp_blank'", RelativeLayout.class);
    target.tab_title = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tab_title'", CommonTabLayout.class);
    // iv_blank has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.iv_blank, "method 'onClick'");
    ivBlankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mViewPager = null;
    target.view_statue = null;
    target.iv_comment_right = null;
    target.iv_bg = null;
    target.iv_bg_shen = null;
    target.rl_vp_blank = null;
    target.tab_title = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivBlankView.setOnClickListener(null);
    ivBlankView = null;
  }
}
