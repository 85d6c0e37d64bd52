/*
 * Binds LevelCharmFragment's seven annotated view fields by id from the inflated layout and clears
 * them on unbind. ButterKnife.bind(this, view) in the fragment creates this object.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.LevelCharmView;

public class LevelCharmFragment_ViewBinding implements Unbinder {
  private LevelCharmFragment target;

  @UiThread
  public LevelCharmFragment_ViewBinding(LevelCharmFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, so the layout must
    // contain all seven ids with these types.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.tv_experience_value = Utils.findRequiredViewAsType(source, R.id.tv_experience_value, "field 'tv_experience_value'", TextView.class);
    target.tv_worth_name = Utils.findRequiredViewAsType(source, R.id.tv_worth_name, "field 'tv_worth_name'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.seek_bar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seek_bar'", SeekBar.class);
    target.level_charm_view = Utils.findRequiredViewAsType(source, R.id.level_charm_view, "field 'level_charm_view'", LevelCharmView.class);
    target.ry_worth = Utils.findRequiredViewAsType(source, R.id.ry_worth, "field 'ry_worth'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelCharmFragment target = this.target;
    // target is nulled after the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field so that the fragment no longer holds the views.
    target.mIvIcon = null;
    target.tv_experience_value = null;
    target.tv_worth_name = null;
    target.iv_bg = null;
    target.seek_bar = null;
    target.level_charm_view = null;
    target.ry_worth = null;
  }
}
