/*
 * Binds an address-book row holder's avatar, name, icon strip and selection checkbox to views
 * under the row's root, and clears those holder fields on unbind. It throws if any id is missing
 * or has the wrong type. Only this two-argument constructor exists, so the caller must supply the
 * row view. unbind throws if it is called a second time.
 */
package com.ralrorex.hiyin.activity.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.CommIconsView;

public class AddressBookAdapter$AddressBookViewHolder_ViewBinding implements Unbinder {
  private AddressBookAdapter.AddressBookViewHolder target;

  @UiThread
  public AddressBookAdapter$AddressBookViewHolder_ViewBinding(
      AddressBookAdapter.AddressBookViewHolder target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.icons = Utils.findRequiredViewAsType(source, R.id.icons, "field 'icons'", CommIconsView.class);
    target.cb_choice = Utils.findRequiredViewAsType(source, R.id.cb_choice, "field 'cb_choice'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressBookAdapter.AddressBookViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvName = null;
    target.icons = null;
    target.cb_choice = null;
  }
}
