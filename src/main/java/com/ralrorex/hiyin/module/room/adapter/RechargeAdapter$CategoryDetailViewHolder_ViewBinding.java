/*
 * Binds the four views of a RechargeAdapter row holder to their layout ids and later clears them.
 * The constructor fills the holder's fields from the inflated row. unbind can run only once; after
 * that the binding is spent.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class RechargeAdapter$CategoryDetailViewHolder_ViewBinding implements Unbinder {
  private RechargeAdapter.CategoryDetailViewHolder target;

  public RechargeAdapter$CategoryDetailViewHolder_ViewBinding(
      RechargeAdapter.CategoryDetailViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the row layout must contain all four views.
    target.mTvDiamondNumber = Utils.findRequiredViewAsType(source, R.id.tv_diamond_number, "field 'mTvDiamondNumber'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", RelativeLayout.class);
    target.iv_gou = Utils.findRequiredViewAsType(source, R.id.iv_gou, "field 'iv_gou'", ImageView.class);
  }

  @Override
  public void unbind() {
    RechargeAdapter.CategoryDetailViewHolder target = this.target;
    // A second unbind call lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDiamondNumber = null;
    target.mTvMoney = null;
    target.ll_item = null;
    target.iv_gou = null;
  }
}
