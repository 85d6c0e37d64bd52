/*
 * Connects LevelWorthFragment's view fields to the views with matching ids in the inflated layout
 * and clears them again. The constructor looks up and casts each view. unbind nulls the stored
 * target first and then the fields, so a second unbind throws IllegalStateException.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.LevelWorthView;

public class LevelWorthFragment_ViewBinding implements Unbinder {
  private LevelWorthFragment target;

  public LevelWorthFragment_ViewBinding(LevelWorthFragment target, View source) {
    this.target = target;

    // Each lookup must find the id in source with a view of the given type. The quoted field name
    // is used in the error message when it does not.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.tv_experience_value = Utils.findRequiredViewAsType(source, R.id.tv_experience_value, "field 'tv_experience_value'", TextView.class);
    target.tv_worth_name = Utils.findRequiredViewAsType(source, R.id.tv_worth_name, "field 'tv_worth_name'", TextView.class);
    target.seek_bar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seek_bar'", SeekBar.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.level_worth_view, "field 'iv_level'", LevelWorthView.class);
    target.ry_worth = Utils.findRequiredViewAsType(source, R.id.ry_worth, "field 'ry_worth'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LevelWorthFragment target = this.target;
    // target is nulled just below, so this check is what rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.tv_experience_value = null;
    target.tv_worth_name = null;
    target.seek_bar = null;
    target.iv_level = null;
    target.ry_worth = null;
  }
}
