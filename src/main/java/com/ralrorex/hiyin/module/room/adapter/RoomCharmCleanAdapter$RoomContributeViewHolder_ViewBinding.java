/*
 * Wires the four views of a charm-clean list row into the holder's fields and clears them again.
 * The constructor looks each id up in the row view and casts it. unbind nulls its own target
 * reference before the fields, so a second call throws IllegalStateException.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class RoomCharmCleanAdapter$RoomContributeViewHolder_ViewBinding implements Unbinder {
  private RoomCharmCleanAdapter.RoomContributeViewHolder target;

  public RoomCharmCleanAdapter$RoomContributeViewHolder_ViewBinding(RoomCharmCleanAdapter.RoomContributeViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.rv_1 = Utils.findRequiredViewAsType(source, R.id.rv_1, "field 'rv_1'", RelativeLayout.class);
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.iv_1_bg = Utils.findRequiredViewAsType(source, R.id.iv_1_bg, "field 'iv_1_bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    RoomCharmCleanAdapter.RoomContributeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_1 = null;
    target.iv_1 = null;
    target.tv_id = null;
    target.iv_1_bg = null;
  }
}
