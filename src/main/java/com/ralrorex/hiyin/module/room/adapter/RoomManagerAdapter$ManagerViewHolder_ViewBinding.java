/*
 * Binds the thirteen view fields of a RoomManagerAdapter.ManagerViewHolder to the views inside its
 * item layout, and later releases them. The constructor fills each field from the given root view
 * by resource id. unbind clears the same fields, and it may run only once per binding because it
 * drops its reference to the holder.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.CommIconsView;

public class RoomManagerAdapter$ManagerViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. The constructor sets it and the first unbind nulls it, which is how a
   * repeated unbind is detected.
   */
  private RoomManagerAdapter.ManagerViewHolder target;

  @UiThread
  public RoomManagerAdapter$ManagerViewHolder_ViewBinding(RoomManagerAdapter.ManagerViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the requested
    // class. The quoted field name goes into that error message.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.iv_office = Utils.findRequiredViewAsType(source, R.id.iv_office, "field 'iv_office'", ImageView.class);
    target.tv_pai_identity = Utils.findRequiredViewAsType(source, R.id.tv_pai_identity, "field 'tv_pai_identity'", TextView.class);
    target.ll_manager = Utils.findRequiredViewAsType(source, R.id.ll_manager, "field 'll_manager'", LinearLayout.class);
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    target.tv_online = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tv_online'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.tv_set_identity = Utils.findRequiredViewAsType(source, R.id.tv_set_identity, "field 'tv_set_identity'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.icons = Utils.findRequiredViewAsType(source, R.id.icons, "field 'icons'", CommIconsView.class);
  }

  @Override
  public void unbind() {
    RoomManagerAdapter.ManagerViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the holder no longer refers to the inflated views after unbinding.
    target.mIvIcon = null;
    target.mTvName = null;
    target.delete = null;
    target.iv_office = null;
    target.tv_pai_identity = null;
    target.ll_manager = null;
    target.ll_price = null;
    target.tv_online = null;
    target.tv_price = null;
    target.tv_rank = null;
    target.tv_set_identity = null;
    target.ll_content = null;
    target.icons = null;
  }
}
