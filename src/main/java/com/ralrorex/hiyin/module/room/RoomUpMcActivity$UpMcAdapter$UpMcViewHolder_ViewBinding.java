/*
 * Fills the three view fields of one list-row holder by looking each id up in the row's root view
 * and casting it to the field's type, so a missing or mistyped view fails at construction. It
 * keeps the holder so that unbind can clear those fields later.
 */
package com.ralrorex.hiyin.module.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.CommIconsView;

public class RoomUpMcActivity$UpMcAdapter$UpMcViewHolder_ViewBinding implements Unbinder {
  private RoomUpMcActivity.UpMcAdapter.UpMcViewHolder target;

  public RoomUpMcActivity$UpMcAdapter$UpMcViewHolder_ViewBinding(
      RoomUpMcActivity.UpMcAdapter.UpMcViewHolder target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.icons = Utils.findRequiredViewAsType(source, R.id.icons, "field 'icons'", CommIconsView.class);
  }

  @Override
  public void unbind() {
    RoomUpMcActivity.UpMcAdapter.UpMcViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call ends here with an exception
    // rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvName = null;
    target.icons = null;
  }
}
