/*
 * Binds MemberTypeFragment's annotated view fields to views found by id in the inflated layout,
 * and clears them on unbind. unbind works once per binding and throws if it is called again.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class MemberTypeFragment_ViewBinding implements Unbinder {
  private MemberTypeFragment target;

  @UiThread
  public MemberTypeFragment_ViewBinding(MemberTypeFragment target, View source) {
    this.target = target;

    // The views are required: a missing id or a view of the wrong type fails here, naming the
    // field.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.iv_level_icon = Utils.findRequiredViewAsType(source, R.id.iv_level_icon, "field 'iv_level_icon'", ImageView.class);
    target.ll_desc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'll_desc'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated unbind call fails at the
    // check above.
    this.target = null;

    target.iv_icon = null;
    target.tv_name = null;
    target.tv_desc = null;
    target.iv_level_icon = null;
    target.ll_desc = null;
  }
}
