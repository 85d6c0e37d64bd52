/*
 * Wires the four views of a ThemeAdapter.ThemeViewHolder from its item view into the holder's
 * fields, and clears them again on unbind. ButterKnife.bind(this, itemView) in ThemeAdapter finds
 * this class by the holder's class name, so the fields it writes must stay non-private.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class ThemeAdapter$ThemeViewHolder_ViewBinding implements Unbinder {
  private ThemeAdapter.ThemeViewHolder target;

  public ThemeAdapter$ThemeViewHolder_ViewBinding(
      ThemeAdapter.ThemeViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type; the quoted
    // text names the field in that error.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mLll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLll'", RelativeLayout.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
  }

  @Override
  public void unbind() {
    ThemeAdapter.ThemeViewHolder target = this.target;
    // A second unbind throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mLll = null;
    target.iv_icon = null;
    target.iv_select = null;
  }
}
