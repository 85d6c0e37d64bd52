/*
 * Connects the seventeen annotated view fields of GuardListAdapter.GuardListHolder to the views of
 * one inflated row, and later clears them. The constructor looks up each id in source and stores
 * the view in the matching holder field. unbind nulls the same fields and drops the holder
 * reference. One instance serves one holder, and unbind can succeed only once.
 */
package com.ralrorex.hiyin.module.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class GuardListAdapter$GuardListHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value here marks the binding as already
   * cleared.
   */
  private GuardListAdapter.GuardListHolder target;

  public GuardListAdapter$GuardListHolder_ViewBinding(GuardListAdapter.GuardListHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the row lacks the id or the view there is of
    // another type. The quoted field description goes into the message. So a layout change that
    // removes or retypes one of these ids fails when the holder is built, not later at bind time.
    target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mIvIconTop = Utils.findRequiredViewAsType(source, R.id.iv_icon_top, "field 'mIvIconTop'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.tv_name_top = Utils.findRequiredViewAsType(source, R.id.tv_name_top, "field 'tv_name_top'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.iv_sex_top = Utils.findRequiredViewAsType(source, R.id.iv_sex_top, "field 'iv_sex_top'", ImageView.class);
    target.mTvContributeNumber = Utils.findRequiredViewAsType(source, R.id.tv_contribute_number, "field 'mTvContributeNumber'", TextView.class);
    target.mTvContributeNumberTop = Utils.findRequiredViewAsType(source, R.id.tv_contribute_number_top, "field 'mTvContributeNumberTop'", TextView.class);
    // The two layout containers must be RelativeLayout in item_guard, because the cast type is
    // fixed here.
    target.rl_normal = Utils.findRequiredViewAsType(source, R.id.rl_normal, "field 'rl_normal'", RelativeLayout.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_time_top = Utils.findRequiredViewAsType(source, R.id.tv_time_top, "field 'tv_time_top'", TextView.class);
    target.ll_sex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'll_sex'", LinearLayout.class);
    target.ll_sex_top = Utils.findRequiredViewAsType(source, R.id.ll_sex_top, "field 'll_sex_top'", LinearLayout.class);
    target.tv_age_top = Utils.findRequiredViewAsType(source, R.id.tv_age_top, "field 'tv_age_top'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local and clears this.target before touching any field. A second
    // call therefore finds null and throws IllegalStateException.
    GuardListAdapter.GuardListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.mTvRank = null;
    target.mIvIcon = null;
    target.mIvIconTop = null;
    target.mTvName = null;
    target.tv_name_top = null;
    target.mIvSex = null;
    target.iv_sex_top = null;
    target.mTvContributeNumber = null;
    target.mTvContributeNumberTop = null;
    target.rl_normal = null;
    target.rl_top = null;
    target.tv_time = null;
    target.tv_time_top = null;
    target.ll_sex = null;
    target.ll_sex_top = null;
    target.tv_age_top = null;
    target.tv_age = null;
  }
}
