/*
 * Binds LevelInfoFragment's four annotated view fields by id from the inflated layout and clears
 * them on unbind. ButterKnife.bind(this, view) in the fragment creates this object.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.LevelView;

public class LevelInfoFragment_ViewBinding implements Unbinder {
  private LevelInfoFragment target;

  @UiThread
  public LevelInfoFragment_ViewBinding(LevelInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.tv_experience_value = Utils.findRequiredViewAsType(source, R.id.tv_experience_value, "field 'tv_experience_value'", TextView.class);
    target.seek_bar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seek_bar'", SeekBar.class);
    target.level_view = Utils.findRequiredViewAsType(source, R.id.level_view, "field 'level_view'", LevelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelInfoFragment target = this.target;
    // Only the first unbind succeeds. Later calls throw because target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.tv_experience_value = null;
    target.seek_bar = null;
    target.level_view = null;
  }
}
