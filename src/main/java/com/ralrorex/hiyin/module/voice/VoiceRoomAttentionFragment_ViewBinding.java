/*
 * Finds the fragment's list, empty container, empty text and empty icon views in its root view and
 * stores them in its fields; unbind clears them again. Unbind nulls target first, so a second call
 * throws.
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

public class VoiceRoomAttentionFragment_ViewBinding implements Unbinder {
  private VoiceRoomAttentionFragment target;

  public VoiceRoomAttentionFragment_ViewBinding(VoiceRoomAttentionFragment target, View source) {
    this.target = target;

    // Each id must exist in the fragment's layout with the given type, or the lookup fails,
    // reporting the quoted field name.
    target.mRvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRvData'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    target.tv_empty_text = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tv_empty_text'", TextView.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    VoiceRoomAttentionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvData = null;
    target.empty = null;
    target.tv_empty_text = null;
    target.ivEmptyIcon = null;
  }
}
