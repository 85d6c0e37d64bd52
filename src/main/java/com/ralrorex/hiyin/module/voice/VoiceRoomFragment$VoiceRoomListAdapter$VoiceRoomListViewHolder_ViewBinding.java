/*
 * Wires the eight view fields of a room-list row holder to views found by id in its item layout,
 * and clears them again on unbind. The constructor keeps the holder and fills each field through a
 * required lookup, so a missing id or a wrong view type fails at bind time rather than later.
 * unbind works once: it drops the stored holder before nulling the fields, and a second call
 * throws IllegalStateException.
 */
package com.ralrorex.hiyin.module.voice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class VoiceRoomFragment$VoiceRoomListAdapter$VoiceRoomListViewHolder_ViewBinding implements Unbinder {

	/**
	 * Holder being bound; unbind sets it to null, which is how a repeated unbind is detected.
	 */
	private VoiceRoomFragment.VoiceRoomListAdapter.VoiceRoomListViewHolder target;

	public VoiceRoomFragment$VoiceRoomListAdapter$VoiceRoomListViewHolder_ViewBinding(VoiceRoomFragment.VoiceRoomListAdapter.VoiceRoomListViewHolder target, View source) {
		this.target = target;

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
	public void unbind() {
		VoiceRoomFragment.VoiceRoomListAdapter.VoiceRoomListViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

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
