/*
 * Connects a RelationListMineAdapter row holder to its name and days text, its avatar image and
 * its background image, each found by id in the row view. unbind sets those four fields and the
 * stored holder to null. It throws IllegalStateException if the binding was already cleared.
 */
package com.ralrorex.hiyin.module.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class RelationListMineAdapter$GuardListHolder_ViewBinding implements Unbinder {
  private RelationListMineAdapter.GuardListHolder target;

  public RelationListMineAdapter$GuardListHolder_ViewBinding(
      RelationListMineAdapter.GuardListHolder target, View source) {
    this.target = target;

    // The lookups run in field order. The first missing or mistyped view throws, and the later
    // fields stay unset.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_days = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tv_days'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    RelationListMineAdapter.GuardListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_days = null;
    target.mIvIcon = null;
    target.iv_bg = null;
  }
}
