/*
 * Connects each field of the room-list row holder in MineVoiceRoomListAdapter to its view in the
 * row layout, and clears those fields again on unbind. The constructor runs once per holder,
 * reached through ButterKnife.bind in the holder's constructor. Every listed id must therefore
 * exist in the row with the stated view type. unbind drops its holder reference before clearing
 * the fields, so a second call fails.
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

public class MineVoiceRoomListAdapter$VoiceRoomListViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled in; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private MineVoiceRoomListAdapter.VoiceRoomListViewHolder target;

  @UiThread
  public MineVoiceRoomListAdapter$VoiceRoomListViewHolder_ViewBinding(
      MineVoiceRoomListAdapter.VoiceRoomListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mIvCover2 = Utils.findRequiredViewAsType(source, R.id.iv_cover2, "field 'mIvCover2'", ImageView.class);
    target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.ID = Utils.findRequiredViewAsType(source, R.id.ID, "field 'ID'", TextView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.ivTheme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'ivTheme'", ImageView.class);
    target.iv_new = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'iv_new'", ImageView.class);
    target.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'iv_thumb'", ImageView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineVoiceRoomListAdapter.VoiceRoomListViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder keeps no references to the row's views.
    target.mIvCover = null;
    target.mIvCover2 = null;
    target.mIvLock = null;
    target.mTvRoomName = null;
    target.mCardView = null;
    target.mTvNumber = null;
    target.ID = null;
    target.tv_nick_name = null;
    target.ivTheme = null;
    target.iv_new = null;
    target.iv_thumb = null;
    target.iv_sex = null;
  }
}
