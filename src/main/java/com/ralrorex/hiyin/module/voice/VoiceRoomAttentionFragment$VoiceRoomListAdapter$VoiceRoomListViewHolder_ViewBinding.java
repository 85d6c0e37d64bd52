/*
 * Looks up each view of one room-list row by resource id, stores it in the matching field of the
 * row holder, and clears those fields again in unbind. The constructor must run before unbind.
 * Unbind works once: it nulls target first, so a second call throws.
 */
package com.ralrorex.hiyin.module.voice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class VoiceRoomAttentionFragment$VoiceRoomListAdapter$VoiceRoomListViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only between the constructor and unbind; null afterwards marks the bindings as cleared.
   */
  private VoiceRoomAttentionFragment.VoiceRoomListAdapter.VoiceRoomListViewHolder target;

  public VoiceRoomAttentionFragment$VoiceRoomListAdapter$VoiceRoomListViewHolder_ViewBinding(VoiceRoomAttentionFragment.VoiceRoomListAdapter.VoiceRoomListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source, the row's item view, so every id must exist in the inflated row
    // layout with the given type; the quoted field name is what a failed lookup reports.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mIvCover2 = Utils.findRequiredViewAsType(source, R.id.iv_cover2, "field 'mIvCover2'", ImageView.class);
    target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.iv_theme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'iv_theme'", ImageView.class);
    target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    target.iv_number = Utils.findRequiredViewAsType(source, R.id.iv_number, "field 'iv_number'", ImageView.class);
  }

  @Override
  public void unbind() {
    VoiceRoomAttentionFragment.VoiceRoomListAdapter.VoiceRoomListViewHolder target = this.target;
    // Copying target into a local and nulling the field before clearing the views is what makes a
    // repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the holder's references to the row's views.
    target.mIvCover = null;
    target.mIvCover2 = null;
    target.mIvLock = null;
    target.mTvRoomName = null;
    target.mCardView = null;
    target.mIvHeadPortrait = null;
    target.mTvName = null;
    target.mTvNumber = null;
    target.iv_theme = null;
    target.tv_attention = null;
    target.iv_number = null;
  }
}
