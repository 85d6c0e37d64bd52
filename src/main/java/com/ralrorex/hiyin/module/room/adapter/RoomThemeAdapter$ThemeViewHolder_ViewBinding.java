/*
 * Looks up the theme row's clickable container and icon by resource id into a ThemeViewHolder, and
 * unbind() nulls the same two fields, so both lists must change together with the holder.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class RoomThemeAdapter$ThemeViewHolder_ViewBinding implements Unbinder {
  private RoomThemeAdapter.ThemeViewHolder target;

  @UiThread
  public RoomThemeAdapter$ThemeViewHolder_ViewBinding(RoomThemeAdapter.ThemeViewHolder target,
      View source) {
    this.target = target;

    // Both lookups throw if the id is missing from the layout or the view has another class.
    target.mLll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLll'", RelativeLayout.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomThemeAdapter.ThemeViewHolder target = this.target;
    // Throws on a second unbind() because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLll = null;
    target.iv_icon = null;
  }
}
