/*
 * Binds the two views of a recharge product row to its view holder, and releases them again. The
 * constructor looks up each view by id in the row and stores it in the holder; unbind nulls both
 * fields and drops the holder.
 */
package com.ralrorex.hiyin.view.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class RoomCrashFirstPopup$CategoryDetailAdapter$CategoryDetailViewHolder_ViewBinding implements Unbinder {
  private RoomCrashFirstPopup.CategoryDetailAdapter.CategoryDetailViewHolder target;

  public RoomCrashFirstPopup$CategoryDetailAdapter$CategoryDetailViewHolder_ViewBinding(
      RoomCrashFirstPopup.CategoryDetailAdapter.CategoryDetailViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    RoomCrashFirstPopup.CategoryDetailAdapter.CategoryDetailViewHolder target = this.target;
    // A second unbind fails with IllegalStateException because the first one already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMoney = null;
    target.iv_icon = null;
  }
}
