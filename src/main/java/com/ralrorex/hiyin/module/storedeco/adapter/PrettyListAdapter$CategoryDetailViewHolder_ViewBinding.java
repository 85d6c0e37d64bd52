/*
 * Connects each view field of a pretty-number row holder to the matching view inside the inflated
 * row, and later clears those references. The constructor runs once per holder with the row as the
 * source. Call unbind at most once afterwards, because the first call clears the stored target.
 */
package com.ralrorex.hiyin.module.storedeco.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class PrettyListAdapter$CategoryDetailViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private PrettyListAdapter.CategoryDetailViewHolder target;

  public PrettyListAdapter$CategoryDetailViewHolder_ViewBinding(
      PrettyListAdapter.CategoryDetailViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. A missing or
    // wrongly typed view fails here, with the quoted field name in the message, rather than later
    // at first use.
    target.tv_pretty = Utils.findRequiredViewAsType(source, R.id.tv_pretty, "field 'tv_pretty'", TextView.class);
    target.mTvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'mTvDiamond'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", ImageView.class);
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_time_desc = Utils.findRequiredViewAsType(source, R.id.tv_time_desc, "field 'tv_time_desc'", TextView.class);
    target.tv_sold = Utils.findRequiredViewAsType(source, R.id.tv_sold, "field 'tv_sold'", TextView.class);
    target.ll_sold = Utils.findRequiredViewAsType(source, R.id.ll_sold, "field 'll_sold'", LinearLayout.class);
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    target.ll_time_desc = Utils.findRequiredViewAsType(source, R.id.ll_time_desc, "field 'll_time_desc'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PrettyListAdapter.CategoryDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pretty = null;
    target.mTvDiamond = null;
    target.tv_type = null;
    target.tv_left = null;
    target.ll_item = null;
    target.tv_status = null;
    target.tv_time_desc = null;
    target.tv_sold = null;
    target.ll_sold = null;
    target.ll_price = null;
    target.ll_time_desc = null;
  }
}
