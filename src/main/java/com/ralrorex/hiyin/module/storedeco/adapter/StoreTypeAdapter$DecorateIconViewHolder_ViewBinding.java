/*
 * Connects the title text view of a store tab row holder to the view with that id in the row, and
 * clears it on unbind. A second unbind throws, because the stored target is already null.
 */
package com.ralrorex.hiyin.module.storedeco.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class StoreTypeAdapter$DecorateIconViewHolder_ViewBinding implements Unbinder {
  private StoreTypeAdapter.DecorateIconViewHolder target;

  public StoreTypeAdapter$DecorateIconViewHolder_ViewBinding(
      StoreTypeAdapter.DecorateIconViewHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreTypeAdapter.DecorateIconViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
  }
}
