/*
 * Binds the icon, label, container and tick views of a RechargeTypeAdapter row holder to their
 * layout ids and later clears them. The constructor fills the holder's fields from the inflated
 * row. unbind can run only once; after that the binding is spent.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class RechargeTypeAdapter$CategoryDetailViewHolder_ViewBinding implements Unbinder {
  private RechargeTypeAdapter.CategoryDetailViewHolder target;

  public RechargeTypeAdapter$CategoryDetailViewHolder_ViewBinding(
      RechargeTypeAdapter.CategoryDetailViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the row layout must contain all four views.
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", RelativeLayout.class);
    target.iv_gou = Utils.findRequiredViewAsType(source, R.id.iv_gou, "field 'iv_gou'", ImageView.class);
  }

  @Override
  public void unbind() {
    RechargeTypeAdapter.CategoryDetailViewHolder target = this.target;
    // A second unbind call lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_type = null;
    target.tv_type = null;
    target.ll_item = null;
    target.iv_gou = null;
  }
}
