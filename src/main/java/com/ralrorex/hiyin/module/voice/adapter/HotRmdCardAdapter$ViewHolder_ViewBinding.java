/*
 * Binds the eight view fields of the hot recommendation card holder to views in its item layout
 * and releases them on unbind. Each lookup throws when the id is missing or the view has another
 * type. Unbind may run once, because the stored target is nulled first.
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

public class HotRmdCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HotRmdCardAdapter.ViewHolder target;

  public HotRmdCardAdapter$ViewHolder_ViewBinding(HotRmdCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The order of lookups does not matter, but every id listed here must exist in the card
    // layout.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.iv_cover2 = Utils.findRequiredViewAsType(source, R.id.iv_cover2, "field 'iv_cover2'", ImageView.class);
    target.iv_theme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'iv_theme'", ImageView.class);
    target.iv_new = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'iv_new'", ImageView.class);
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
    target.tv_room_name = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tv_room_name'", TextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
  }

  @Override
  public void unbind() {
    HotRmdCardAdapter.ViewHolder target = this.target;
    // Throws on a second unbind, since the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.iv_cover2 = null;
    target.iv_theme = null;
    target.iv_new = null;
    target.card_view = null;
    target.tv_room_name = null;
    target.ll_item = null;
    target.iv_top = null;
  }
}
