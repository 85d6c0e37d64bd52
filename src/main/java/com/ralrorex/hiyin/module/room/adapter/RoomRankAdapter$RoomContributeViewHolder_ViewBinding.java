/*
 * Binds the fourteen view fields of a RoomRankAdapter row holder and nulls them again on unbind.
 * The fields come in pairs, one set for the top-three block and one for the normal block. Each
 * pair is looked up by its own id (iv_icon and iv_icon_top, tv_name and tv_name_top, and so on),
 * so both blocks must exist in every layout this holder is built from. The constructor fills the
 * fields. unbind clears the target first, so it works only once and a second call throws
 * IllegalStateException.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.CommIconsView;

public class RoomRankAdapter$RoomContributeViewHolder_ViewBinding implements Unbinder {
  private RoomRankAdapter.RoomContributeViewHolder target;

  @UiThread
  public RoomRankAdapter$RoomContributeViewHolder_ViewBinding(
      RoomRankAdapter.RoomContributeViewHolder target, View source) {
    this.target = target;

    target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    // iv_icon_top and iv_icon are separate views; the adapter loads an avatar into one or the
    // other depending on rank.
    target.mIvIconTop = Utils.findRequiredViewAsType(source, R.id.iv_icon_top, "field 'mIvIconTop'", ImageView.class);
    target.iv_rank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'iv_rank'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.tv_name_top = Utils.findRequiredViewAsType(source, R.id.tv_name_top, "field 'tv_name_top'", TextView.class);
    target.mTvContributeNumber = Utils.findRequiredViewAsType(source, R.id.tv_contribute_number, "field 'mTvContributeNumber'", TextView.class);
    target.mTvContributeNumberTop = Utils.findRequiredViewAsType(source, R.id.tv_contribute_number_top, "field 'mTvContributeNumberTop'", TextView.class);
    // rl_normal and rl_top are the two row blocks whose visibility the adapter toggles by
    // position.
    target.rl_normal = Utils.findRequiredViewAsType(source, R.id.rl_normal, "field 'rl_normal'", RelativeLayout.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.tv_cha_top = Utils.findRequiredViewAsType(source, R.id.tv_cha_top, "field 'tv_cha_top'", TextView.class);
    target.tv_cha = Utils.findRequiredViewAsType(source, R.id.tv_cha, "field 'tv_cha'", TextView.class);
    // CommIconsView is cast here too, so a view of another class under these ids fails at bind
    // time.
    target.icons_top = Utils.findRequiredViewAsType(source, R.id.icons_top, "field 'icons_top'", CommIconsView.class);
    target.icons = Utils.findRequiredViewAsType(source, R.id.icons, "field 'icons'", CommIconsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomRankAdapter.RoomContributeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields lets a repeated unbind be caught by the check above.
    this.target = null;

    target.mTvRank = null;
    target.mIvIcon = null;
    target.mIvIconTop = null;
    target.iv_rank = null;
    target.mTvName = null;
    target.tv_name_top = null;
    target.mTvContributeNumber = null;
    target.mTvContributeNumberTop = null;
    target.rl_normal = null;
    target.rl_top = null;
    target.tv_cha_top = null;
    target.tv_cha = null;
    target.icons_top = null;
    target.icons = null;
  }
}
