/*
 * Connects the seven views of a contribution ranking row to the holder's fields and releases them.
 * The constructor resolves each id in the row view and casts it to the declared type, throwing
 * with the field name if a view is missing. unbind nulls the target reference before the fields,
 * so a second call throws IllegalStateException.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.CommIconsView;

public class RoomContributeAdapter$RoomContributeViewHolder_ViewBinding implements Unbinder {
  private RoomContributeAdapter.RoomContributeViewHolder target;

  public RoomContributeAdapter$RoomContributeViewHolder_ViewBinding(RoomContributeAdapter.RoomContributeViewHolder target,
      View source) {
    this.target = target;

    target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.iv_rank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'iv_rank'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // The icons field has the app's CommIconsView type, so the view under that id must be that
    // class or the type check fails.
    target.icons = Utils.findRequiredViewAsType(source, R.id.icons, "field 'icons'", CommIconsView.class);
    target.mTvContributeNumber = Utils.findRequiredViewAsType(source, R.id.tv_contribute_number, "field 'mTvContributeNumber'", TextView.class);
    target.rl_normal = Utils.findRequiredViewAsType(source, R.id.rl_normal, "field 'rl_normal'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RoomContributeAdapter.RoomContributeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRank = null;
    target.mIvIcon = null;
    target.iv_rank = null;
    target.mTvName = null;
    target.icons = null;
    target.mTvContributeNumber = null;
    target.rl_normal = null;
  }
}
