/*
 * Binds the single name TextView of a RoomPaiSetAdapter row holder by id when constructed, and
 * nulls it on unbind. The target is cleared first, so a second unbind throws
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

public class RoomPaiSetAdapter$RoomContributeViewHolder_ViewBinding implements Unbinder {
  private RoomPaiSetAdapter.RoomContributeViewHolder target;

  @UiThread
  public RoomPaiSetAdapter$RoomContributeViewHolder_ViewBinding(
      RoomPaiSetAdapter.RoomContributeViewHolder target, View source) {
    this.target = target;

    // Fails at bind time if item_auction_room_set lacks tv_name or holds a non-TextView there.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomPaiSetAdapter.RoomContributeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
  }
}
