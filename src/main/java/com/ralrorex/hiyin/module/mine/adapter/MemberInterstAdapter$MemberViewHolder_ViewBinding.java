/*
 * Connects a MemberInterstAdapter row holder to the views in its row. The constructor finds the
 * icon, name and item container by id in source and stores them in the holder's fields. unbind
 * clears those fields and drops the holder, so it may run only once per binding.
 */
package com.ralrorex.hiyin.module.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class MemberInterstAdapter$MemberViewHolder_ViewBinding implements Unbinder {
  private MemberInterstAdapter.MemberViewHolder target;

  public MemberInterstAdapter$MemberViewHolder_ViewBinding(
      MemberInterstAdapter.MemberViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is of another type, and the
    // message names the field.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MemberInterstAdapter.MemberViewHolder target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvName = null;
    target.ll_item = null;
  }
}
