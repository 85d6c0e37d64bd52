/*
 * Attaches an AddressBookViewHolder's fields to the views of one address book row and later lets
 * go of them. The constructor looks up each field by view id inside the row's root view. unbind
 * drops the holder and sets every field back to null.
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

public class AddressBookFragment$AddressBookAdapter$AddressBookViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings are gone.
   */
  private AddressBookFragment.AddressBookAdapter.AddressBookViewHolder target;

  public AddressBookFragment$AddressBookAdapter$AddressBookViewHolder_ViewBinding(
      AddressBookFragment.AddressBookAdapter.AddressBookViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a view of another class, so the
    // layout must contain all nine ids with these widget types.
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
    AddressBookFragment.AddressBookAdapter.AddressBookViewHolder target = this.target;
    // target is cleared right after this check, so a second call fails here instead of touching a
    // holder that was already let go.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the holder with no references into the row's view tree.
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
