/*
 * Fills each annotated view field of VoiceSearchActivity by finding its id in a source view and
 * checking its type, and sets those fields back to null on unbind. The one-argument constructor
 * uses the activity window's decor view as the source, so the layout must already be set. unbind
 * works once; a second call throws IllegalStateException because target was cleared.
 */
package com.ralrorex.hiyin.module.voice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class VoiceSearchActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private VoiceSearchActivity target;

  public VoiceSearchActivity_ViewBinding(VoiceSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoiceSearchActivity_ViewBinding(VoiceSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, with the quoted field
    // name in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv_room_search = Utils.findRequiredViewAsType(source, R.id.rv_room_search, "field 'rv_room_search'", RecyclerView.class);
    target.rv_user_search = Utils.findRequiredViewAsType(source, R.id.rv_user_search, "field 'rv_user_search'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ll_room = Utils.findRequiredViewAsType(source, R.id.ll_room, "field 'll_room'", TextView.class);
    target.ll_user = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'll_user'", TextView.class);
    target.tv_empty_text = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tv_empty_text'", TextView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    target.netScroll = Utils.findRequiredViewAsType(source, R.id.netScroll, "field 'netScroll'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    VoiceSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.tvTitle = null;
    target.rv_room_search = null;
    target.rv_user_search = null;
    target.etSearch = null;
    target.ivSearch = null;
    target.ll_room = null;
    target.ll_user = null;
    target.tv_empty_text = null;
    target.tv_search = null;
    target.rl_empty = null;
    target.netScroll = null;
  }
}
