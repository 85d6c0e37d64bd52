/*
 * Connects each field of the recommended-room row holder in VoiceRmdRoomListAdapter to its view in
 * the row, and nulls them again on unbind. ButterKnife.bind in the holder's constructor reaches
 * this constructor once per holder. Each listed id must be present with the stated view type.
 * unbind clears its holder reference first, so it may run only once.
 */
package com.ralrorex.hiyin.module.voice.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class VoiceRmdRoomListAdapter$VoiceRoomListViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a non-null value means the views are still bound.
   */
  private VoiceRmdRoomListAdapter.VoiceRoomListViewHolder target;

  @UiThread
  public VoiceRmdRoomListAdapter$VoiceRoomListViewHolder_ViewBinding(
      VoiceRmdRoomListAdapter.VoiceRoomListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // class.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.ID = Utils.findRequiredViewAsType(source, R.id.ID, "field 'ID'", TextView.class);
    target.ivTheme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'ivTheme'", ImageView.class);
    target.iv_hot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'iv_hot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRmdRoomListAdapter.VoiceRoomListViewHolder target = this.target;
    // Repeating unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the holder no longer references the row's views.
    target.mIvCover = null;
    target.mIvLock = null;
    target.mTvRoomName = null;
    target.mCardView = null;
    target.mTvNumber = null;
    target.ID = null;
    target.ivTheme = null;
    target.iv_hot = null;
  }
}
