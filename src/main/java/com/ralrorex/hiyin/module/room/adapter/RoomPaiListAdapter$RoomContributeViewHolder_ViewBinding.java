/*
 * Binds the seven view fields of a RoomPaiListAdapter row holder to views found by id in the row's
 * inflated layout, and clears them again on unbind. The constructor runs first and fills every
 * field. unbind then clears the stored target before nulling the fields, so it can run only once
 * per binding.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class RoomPaiListAdapter$RoomContributeViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses its null value to detect a
   * repeated call.
   */
  private RoomPaiListAdapter.RoomContributeViewHolder target;

  @UiThread
  public RoomPaiListAdapter$RoomContributeViewHolder_ViewBinding(
      RoomPaiListAdapter.RoomContributeViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time when an id is missing from the row layout or holds
    // another view type, so a layout change shows up here rather than later in onBindViewHolder.
    target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
    target.mIvIconTop = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIconTop'", ImageView.class);
    target.mTvNameTop = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvNameTop'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_update = Utils.findRequiredViewAsType(source, R.id.ll_update, "field 'll_update'", LinearLayout.class);
    target.ll_time_desc = Utils.findRequiredViewAsType(source, R.id.ll_time_desc, "field 'll_time_desc'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomPaiListAdapter.RoomContributeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind hits the IllegalStateException above
    // instead of nulling the fields again.
    this.target = null;

    target.mTvRank = null;
    target.mIvIconTop = null;
    target.mTvNameTop = null;
    target.tv_type = null;
    target.tv_time = null;
    target.ll_update = null;
    target.ll_time_desc = null;
  }
}
