/*
 * Looks up the fragment's three views by id in the inflated layout and assigns them to its fields,
 * then sets those fields back to null on unbind.
 */
package com.ralrorex.hiyin.module.room.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class RoomPkCrossFragment_ViewBinding implements Unbinder {
  private RoomPkCrossFragment target;

  public RoomPkCrossFragment_ViewBinding(RoomPkCrossFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the view is missing or of another type.
    target.ry_data = Utils.findRequiredViewAsType(source, R.id.ry_data, "field 'ry_data'", RecyclerView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.et_key = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'et_key'", EditText.class);
  }

  @Override
  public void unbind() {
    RoomPkCrossFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of running twice.
    this.target = null;

    target.ry_data = null;
    target.tv_search = null;
    target.et_key = null;
  }
}
