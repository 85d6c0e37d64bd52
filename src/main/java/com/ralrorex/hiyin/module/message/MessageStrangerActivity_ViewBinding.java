/*
 * Assigns MessageStrangerActivity's image, pager, title and tab views from its layout, each with a
 * required lookup, so a missing id or wrong type throws at bind time. unbind nulls the four
 * fields; no listeners are set, and a second call throws IllegalStateException.
 */
package com.ralrorex.hiyin.module.message;

import android.view.View;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.utils.PXUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import java.util.ArrayList;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds MessageStrangerActivity's views (written by hand: no generated binding came with the class).
 */
public class MessageStrangerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind uses null to detect a repeat call.
   */
  private MessageStrangerActivity target;


  @androidx.annotation.UiThread
  public MessageStrangerActivity_ViewBinding(final MessageStrangerActivity target, View source) {
    this.target = target;
    // The quoted text names the field in the exception if the lookup fails.
    target.iv_comment_right = Utils.findRequiredViewAsType(source, R.id.iv_comment_right, "field 'iv_comment_right'", ImageView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
  }

  @androidx.annotation.CallSuper
  @Override
  public void unbind() {
    MessageStrangerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_comment_right = null;
    target.vp = null;
    target.tv_title = null;
    target.tab = null;
  }
}
