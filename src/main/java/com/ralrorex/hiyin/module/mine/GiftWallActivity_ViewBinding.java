/*
 * Binds GiftWallActivity's annotated view fields to views in its layout, then clears them when
 * unbound. The one-argument constructor searches the activity's window decor view. Each lookup
 * requires a view with the given id and type, and the quoted field name is used in the error if it
 * is missing.
 */
package com.ralrorex.hiyin.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.BaseIndicator;

public class GiftWallActivity_ViewBinding implements Unbinder {
  private GiftWallActivity target;

  public GiftWallActivity_ViewBinding(GiftWallActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the content layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public GiftWallActivity_ViewBinding(GiftWallActivity target, View source) {
    this.target = target;

    // Fails immediately, naming the field, if the id is absent or the view has another type.
    target.iv_blank = Utils.findRequiredViewAsType(source, R.id.iv_blank, "field 'iv_blank'", ImageView.class);
    target.rl_vp_blank = Utils.findRequiredViewAsType(source, R.id.rl_vp_blank, "field 'rl_vp_blank'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", BaseIndicator.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", CommonTabLayout.class);
    target.iv_head_portrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'iv_head_portrait'", ImageView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_light = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'tv_light'", TextView.class);
    target.page_refreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'page_refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GiftWallActivity target = this.target;
    // Unbinding is allowed only once. target is nulled before the fields are cleared, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding views after unbinding.
    target.iv_blank = null;
    target.rl_vp_blank = null;
    target.banner = null;
    target.indicator = null;
    target.tab_layout = null;
    target.iv_head_portrait = null;
    target.tv_number = null;
    target.tv_name = null;
    target.tv_light = null;
    target.page_refreshLayout = null;
  }
}
