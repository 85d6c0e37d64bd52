/*
 * Connects a RelationListAdapter row holder to its title TextView and its nested RecyclerView,
 * each found by id in the row view. unbind clears both fields and drops the holder reference, and
 * throws IllegalStateException if it is called a second time. A missing view, or one of another
 * type, makes the constructor throw, and the message names the field.
 */
package com.ralrorex.hiyin.module.mine.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class RelationListAdapter$GuardListHolder_ViewBinding implements Unbinder {
  private RelationListAdapter.GuardListHolder target;

  public RelationListAdapter$GuardListHolder_ViewBinding(RelationListAdapter.GuardListHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ry_data = Utils.findRequiredViewAsType(source, R.id.ry_data, "field 'ry_data'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RelationListAdapter.GuardListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.ry_data = null;
  }
}
