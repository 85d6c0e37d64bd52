/*
 * Connects a RelationListDetailAdapter row holder to its five views: the name, days and value
 * text, the avatar image and a CommIconsView. Each is found by id in the row view and cast to its
 * field's type. unbind sets every field and the holder reference to null, and a second call throws
 * IllegalStateException.
 */
package com.ralrorex.hiyin.module.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.CommIconsView;

public class RelationListDetailAdapter$GuardListHolder_ViewBinding implements Unbinder {
  private RelationListDetailAdapter.GuardListHolder target;

  public RelationListDetailAdapter$GuardListHolder_ViewBinding(
      RelationListDetailAdapter.GuardListHolder target, View source) {
    this.target = target;

    // If any id is absent from source, or its view is of another type, construction throws with
    // the field name in the message and the later fields stay unset.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_days = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tv_days'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.icons = Utils.findRequiredViewAsType(source, R.id.icons, "field 'icons'", CommIconsView.class);
  }

  @Override
  public void unbind() {
    RelationListDetailAdapter.GuardListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_days = null;
    target.tv_value = null;
    target.mIvIcon = null;
    target.icons = null;
  }
}
