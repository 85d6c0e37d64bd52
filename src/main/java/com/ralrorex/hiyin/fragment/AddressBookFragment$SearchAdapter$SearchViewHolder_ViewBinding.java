/*
 * Attaches a SearchViewHolder's fields to the views of one search result row and later drops them.
 * The constructor looks up each field by id in the row's root view. unbind clears the holder
 * reference and sets every field to null.
 */
package com.ralrorex.hiyin.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.CommIconsView;

public class AddressBookFragment$SearchAdapter$SearchViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards.
   */
  private AddressBookFragment.SearchAdapter.SearchViewHolder target;

  public AddressBookFragment$SearchAdapter$SearchViewHolder_ViewBinding(
      AddressBookFragment.SearchAdapter.SearchViewHolder target, View source) {
    this.target = target;

    // Search rows inflate the same item layout as the main list, so the same nine ids are looked
    // up. Each lookup throws if its id is missing or the view has another class.
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.icons = Utils.findRequiredViewAsType(source, R.id.icons, "field 'icons'", CommIconsView.class);
    target.mRlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'mRlItem'", RelativeLayout.class);
    target.cb_choice = Utils.findRequiredViewAsType(source, R.id.cb_choice, "field 'cb_choice'", CheckBox.class);
    target.ll_play = Utils.findRequiredViewAsType(source, R.id.ll_play, "field 'll_play'", LinearLayout.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.tv_play = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tv_play'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressBookFragment.SearchAdapter.SearchViewHolder target = this.target;
    // Because target is cleared just below, calling unbind twice throws here on the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the holder keeps no references into the row's views.
    target.mTvType = null;
    target.mIvIcon = null;
    target.mTvName = null;
    target.icons = null;
    target.mRlItem = null;
    target.cb_choice = null;
    target.ll_play = null;
    target.iv_play = null;
    target.tv_play = null;
  }
}
