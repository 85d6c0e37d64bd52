/*
 * Binds the single name TextView of a RoomPaiSetTimeAdapter row holder by id on construction and
 * nulls it on unbind. Clearing the target first makes a repeated unbind throw
 * IllegalStateException.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class RoomPaiSetTimeAdapter$RoomContributeViewHolder_ViewBinding implements Unbinder {
  private RoomPaiSetTimeAdapter.RoomContributeViewHolder target;

  @UiThread
  public RoomPaiSetTimeAdapter$RoomContributeViewHolder_ViewBinding(
      RoomPaiSetTimeAdapter.RoomContributeViewHolder target, View source) {
    this.target = target;

    // Fails at bind time if item_auction_room_set_time has no TextView with id tv_name.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomPaiSetTimeAdapter.RoomContributeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
  }
}
