/*
 * Connects each view field of CelebrityListAdapter.GuardListHolder to the view with the matching
 * id in an item row, and clears those fields again on unbind. The constructor does all lookups at
 * once, so a holder is fully populated before the adapter binds any data to it. unbind may run
 * only once per binding instance.
 */
package com.ralrorex.hiyin.module.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.LevelCharmView;
import com.ralrorex.hiyin.custom_view.LevelWorthView;

public class CelebrityListAdapter$GuardListHolder_ViewBinding implements Unbinder {
  private CelebrityListAdapter.GuardListHolder target;

  /**
   * Each findRequiredViewAsType call finds the id under source and casts it to the given class.
   * Butter Knife throws if the view is missing or has another type, and the quoted field name
   * appears in the error text. Renaming an id in the layout therefore breaks holder creation at
   * run time rather than at build time.
   */
  public CelebrityListAdapter$GuardListHolder_ViewBinding(CelebrityListAdapter.GuardListHolder target,
      View source) {
    this.target = target;

    // The same id names are used for the normal row and the top-three row, with _top marking the
    // second variant, so both variants must exist in the layout at once.
    target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mIvIconTop = Utils.findRequiredViewAsType(source, R.id.iv_icon_top, "field 'mIvIconTop'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.tv_name_top = Utils.findRequiredViewAsType(source, R.id.tv_name_top, "field 'tv_name_top'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.iv_sex_top = Utils.findRequiredViewAsType(source, R.id.iv_sex_top, "field 'iv_sex_top'", ImageView.class);
    target.rl_normal = Utils.findRequiredViewAsType(source, R.id.rl_normal, "field 'rl_normal'", RelativeLayout.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.iv_vip_top = Utils.findRequiredViewAsType(source, R.id.iv_vip_top, "field 'iv_vip_top'", ImageView.class);
    target.iv_cheng = Utils.findRequiredViewAsType(source, R.id.iv_cheng, "field 'iv_cheng'", ImageView.class);
    target.iv_cheng_top = Utils.findRequiredViewAsType(source, R.id.iv_cheng_top, "field 'iv_cheng_top'", ImageView.class);
    target.iv_vip_shen = Utils.findRequiredViewAsType(source, R.id.iv_vip_shen, "field 'iv_vip_shen'", ImageView.class);
    target.iv_vip_shen_top = Utils.findRequiredViewAsType(source, R.id.iv_vip_shen_top, "field 'iv_vip_shen_top'", ImageView.class);
    target.level_worth_view_top = Utils.findRequiredViewAsType(source, R.id.level_worth_view_top, "field 'level_worth_view_top'", LevelWorthView.class);
    target.level_worth_view = Utils.findRequiredViewAsType(source, R.id.level_worth_view, "field 'level_worth_view'", LevelWorthView.class);
    target.level_charm_view_top = Utils.findRequiredViewAsType(source, R.id.level_charm_view_top, "field 'level_charm_view_top'", LevelCharmView.class);
    target.level_charm_view = Utils.findRequiredViewAsType(source, R.id.level_charm_view, "field 'level_charm_view'", LevelCharmView.class);
  }

  @Override
  public void unbind() {
    CelebrityListAdapter.GuardListHolder target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so a failure during the clearing still
    // leaves this binding marked as used.
    this.target = null;

    // Setting each field to null drops the holder's references to the row's views, so the views
    // can be collected while the holder object lives on.
    target.mTvRank = null;
    target.mIvIcon = null;
    target.mIvIconTop = null;
    target.mTvName = null;
    target.tv_name_top = null;
    target.mIvSex = null;
    target.iv_sex_top = null;
    target.rl_normal = null;
    target.rl_top = null;
    target.iv_vip = null;
    target.iv_vip_top = null;
    target.iv_cheng = null;
    target.iv_cheng_top = null;
    target.iv_vip_shen = null;
    target.iv_vip_shen_top = null;
    target.level_worth_view_top = null;
    target.level_worth_view = null;
    target.level_charm_view_top = null;
    target.level_charm_view = null;
  }
}
