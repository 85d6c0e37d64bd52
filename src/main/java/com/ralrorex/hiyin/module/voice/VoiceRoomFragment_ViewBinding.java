/*
 * Connects the fragment's list, empty-state panel, empty text and empty icon fields to the views
 * with matching ids in its layout, and nulls them on unbind. Each lookup is required, so a layout
 * lacking one of these ids fails at bind time. unbind works once; the stored target is cleared
 * before the fields, so a second call throws IllegalStateException.
 */
package com.ralrorex.hiyin.module.voice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class VoiceRoomFragment_ViewBinding implements Unbinder {

	private VoiceRoomFragment target;

	public VoiceRoomFragment_ViewBinding(VoiceRoomFragment target, View source) {
		this.target = target;

		target.mRvData = Utils.findRequiredViewAsType(source, R.id.rv_data_voice_room, "field 'mRvData'", RecyclerView.class);

		target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);

		target.tv_empty_text = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tv_empty_text'", TextView.class);

		target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
	}

	@Override
	public void unbind() {
		VoiceRoomFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRvData = null;

		target.empty = null;

		target.tv_empty_text = null;

		target.ivEmptyIcon = null;
	}
}
