/*
 * Binds the eight view fields of the voice-room list holder to views looked up by id in its item
 * layout, and clears them again on unbind. The constructor fills each field through
 * Utils.findRequiredViewAsType, which throws when the id is absent or the view has another type.
 * Unbind may run once, since it nulls the stored target.
 */
package com.ralrorex.hiyin.module.voice.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class HomeVoiceRoomListAdapter$VoiceRoomListViewHolder_ViewBinding implements Unbinder {
  private HomeVoiceRoomListAdapter.VoiceRoomListViewHolder target;

  /**
   * Runs when the holder calls ButterKnife.bind, so every field is set before onBindViewHolder
   * reads it.
   */
  public HomeVoiceRoomListAdapter$VoiceRoomListViewHolder_ViewBinding(
      HomeVoiceRoomListAdapter.VoiceRoomListViewHolder target, View source) {
    this.target = target;

    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mIvCover2 = Utils.findRequiredViewAsType(source, R.id.iv_cover2, "field 'mIvCover2'", ImageView.class);
    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    // The field named ID takes the TextView that the adapter fills with the room number label.
    target.ID = Utils.findRequiredViewAsType(source, R.id.ID, "field 'ID'", TextView.class);
    target.ivTheme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'ivTheme'", ImageView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeVoiceRoomListAdapter.VoiceRoomListViewHolder target = this.target;
    // A second call finds the target already null and throws, so each binding is released once
    // only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mIvCover2 = null;
    target.mTvRoomName = null;
    target.mCardView = null;
    target.mTvNumber = null;
    target.ID = null;
    target.ivTheme = null;
    target.ll_item = null;
  }
}
