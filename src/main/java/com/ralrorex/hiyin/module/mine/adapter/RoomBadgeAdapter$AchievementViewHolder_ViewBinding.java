/*
 * Connects a RoomBadgeAdapter row holder to its single ImageView, found by id iv_icon in the row
 * view, which must be an ImageView. unbind clears that field and the stored holder, and a second
 * unbind throws IllegalStateException.
 */
package com.ralrorex.hiyin.module.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class RoomBadgeAdapter$AchievementViewHolder_ViewBinding implements Unbinder {
  private RoomBadgeAdapter.AchievementViewHolder target;

  public RoomBadgeAdapter$AchievementViewHolder_ViewBinding(
      RoomBadgeAdapter.AchievementViewHolder target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    RoomBadgeAdapter.AchievementViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
  }
}
