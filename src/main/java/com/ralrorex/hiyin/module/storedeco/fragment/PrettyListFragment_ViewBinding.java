/*
 * Connects PrettyListFragment's four view fields to the views in its inflated layout; rvGift is
 * bound to the rv_store_category id. unbind sets those fields back to null. A missing id or wrong
 * view type makes the constructor throw, and a second unbind throws IllegalStateException.
 */
package com.ralrorex.hiyin.module.storedeco.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class PrettyListFragment_ViewBinding implements Unbinder {
  private PrettyListFragment target;

  public PrettyListFragment_ViewBinding(PrettyListFragment target, View source) {
    this.target = target;

    target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_store_category, "field 'rvGift'", RecyclerView.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PrettyListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at the check above instead of
    // nulling fields again.
    this.target = null;

    target.rvGift = null;
    target.ivEmptyIcon = null;
    target.tvEmptyText = null;
    target.empty = null;
  }
}
