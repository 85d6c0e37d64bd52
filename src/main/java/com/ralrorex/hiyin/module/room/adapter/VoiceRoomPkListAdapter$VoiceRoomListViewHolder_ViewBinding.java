/*
 * Wires each view field of a VoiceRoomPkListAdapter row holder to its view in the row and clears
 * those fields again on unbind. The constructor looks up every id in the source view and stores
 * the typed view in the holder. unbind may run only once: it drops the stored holder, so a second
 * call throws.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class VoiceRoomPkListAdapter$VoiceRoomListViewHolder_ViewBinding implements Unbinder {
  private VoiceRoomPkListAdapter.VoiceRoomListViewHolder target;

  public VoiceRoomPkListAdapter$VoiceRoomListViewHolder_ViewBinding(
      VoiceRoomPkListAdapter.VoiceRoomListViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or the view is of another type;
    // the quoted field name is used in that error.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mIvCover2 = Utils.findRequiredViewAsType(source, R.id.iv_cover2, "field 'mIvCover2'", ImageView.class);
    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", RelativeLayout.class);
    target.tv_invate = Utils.findRequiredViewAsType(source, R.id.tv_invate, "field 'tv_invate'", TextView.class);
  }

  @Override
  public void unbind() {
    VoiceRoomPkListAdapter.VoiceRoomListViewHolder target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so the null check above catches any later call.
    this.target = null;

    target.mIvCover = null;
    target.mIvCover2 = null;
    target.mTvRoomName = null;
    target.mCardView = null;
    target.mTvName = null;
    target.tv_id = null;
    target.ll_item = null;
    target.tv_invate = null;
  }
}
