/*
 * Binds the five child views of one background-tile holder by resource id in its constructor, and
 * clears them again in unbind. Each lookup is required and typed, so a layout lacking one of these
 * ids fails during binding instead of leaving a null field for onBindViewHolder.
 */
package com.ralrorex.hiyin.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class UserEditActivity$UserEditAdapter$UserEditViewHolder_ViewBinding implements Unbinder {
  private UserEditActivity.UserEditAdapter.UserEditViewHolder target;

  public UserEditActivity$UserEditAdapter$UserEditViewHolder_ViewBinding(
      UserEditActivity.UserEditAdapter.UserEditViewHolder target, View source) {
    this.target = target;

    target.mIvPicVideoIcon = Utils.findRequiredViewAsType(source, R.id.iv_pic_video_icon, "field 'mIvPicVideoIcon'", ImageView.class);
    target.mIvButtonIcon = Utils.findRequiredViewAsType(source, R.id.iv_button_icon, "field 'mIvButtonIcon'", ImageView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
  }

  @Override
  public void unbind() {
    UserEditActivity.UserEditAdapter.UserEditViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPicVideoIcon = null;
    target.mIvButtonIcon = null;
    target.mIvDelete = null;
    target.tv_check = null;
    target.mCardView = null;
  }
}
