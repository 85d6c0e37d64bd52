/*
 * Wires each view field of a RoomContributeViewHolder to its widget in the inflated row, and later
 * drops those references. The constructor looks up every field by resource id in the source view.
 * unbind() nulls the same nine fields, so both lists must change together whenever a field is
 * added to or removed from the holder.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.CommIconsView;

public class RoomRankStatusAdapter$RoomContributeViewHolder_ViewBinding implements Unbinder {
  private RoomRankStatusAdapter.RoomContributeViewHolder target;

  @UiThread
  public RoomRankStatusAdapter$RoomContributeViewHolder_ViewBinding(
      RoomRankStatusAdapter.RoomContributeViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws if the id is absent from the layout or
    // the view is not of the given class, and the quoted field name appears in that error.
    target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
    target.mIvIconTop = Utils.findRequiredViewAsType(source, R.id.iv_icon_top, "field 'mIvIconTop'", ImageView.class);
    target.iv_top_vip_icon = Utils.findRequiredViewAsType(source, R.id.iv_top_vip_icon, "field 'iv_top_vip_icon'", ImageView.class);
    target.mTvNameTop = Utils.findRequiredViewAsType(source, R.id.tv_name_top, "field 'mTvNameTop'", TextView.class);
    target.mTvContributeNumberTop = Utils.findRequiredViewAsType(source, R.id.tv_contribute_number_top, "field 'mTvContributeNumberTop'", TextView.class);
    target.ll_vip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'll_vip'", LinearLayout.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    target.icons_top = Utils.findRequiredViewAsType(source, R.id.icons_top, "field 'icons_top'", CommIconsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomRankStatusAdapter.RoomContributeViewHolder target = this.target;
    // A second unbind() call fails here because the first call set target to null, so callers must
    // unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRank = null;
    target.mIvIconTop = null;
    target.iv_top_vip_icon = null;
    target.mTvNameTop = null;
    target.mTvContributeNumberTop = null;
    target.ll_vip = null;
    target.rl_content = null;
    target.rl_item = null;
    target.icons_top = null;
  }
}
