/*
 * Connects GiftWallListFragment's grid, empty-state icon and text, and empty container to their
 * views in the inflated layout, and nulls all four on unbind.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class GiftWallListFragment_ViewBinding implements Unbinder {
  private GiftWallListFragment target;

  @UiThread
  public GiftWallListFragment_ViewBinding(GiftWallListFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if its id is missing from the layout or the
    // view has another type, so a layout lacking any of these four views fails at bind time.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftWallListFragment target = this.target;
    // target is cleared before the fields, so calling unbind twice throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ivEmptyIcon = null;
    target.tvEmptyText = null;
    target.empty = null;
  }
}
