/*
 * Finds the rule-image activity's background image, title text and title bar under a root view and
 * stores them in the activity's fields. It throws if any id is missing or has the wrong type.
 * unbind nulls those fields again and may be called only once.
 */
package com.ralrorex.hiyin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class RuleImageActivity_ViewBinding implements Unbinder {
  private RuleImageActivity target;

  @UiThread
  public RuleImageActivity_ViewBinding(RuleImageActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RuleImageActivity_ViewBinding(RuleImageActivity target, View source) {
    this.target = target;

    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RuleImageActivity target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.tvTitle = null;
    target.rl_title = null;
  }
}
