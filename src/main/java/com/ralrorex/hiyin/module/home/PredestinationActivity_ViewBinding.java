/*
 * Looks up the fourteen view fields of PredestinationActivity in a source view, which defaults to
 * the window's decor view, and wires a debounced click on iv_start_btn to onViewClicked. Every
 * lookup is required, so a missing id or a view of the wrong type throws while the binding is
 * built. unbind nulls the fields, detaches the listener, and works only once.
 */
package com.ralrorex.hiyin.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.moxun.tagcloudlib.view.TagCloudView;
import com.opensource.svgaplayer.SVGAImageView;

public class PredestinationActivity_ViewBinding implements Unbinder {
  private PredestinationActivity target;

  /**
   * The activity has no field for the start button, so the view is kept here for unbind to detach
   * its listener.
   */
  private View ivStartBtnView;

  public PredestinationActivity_ViewBinding(PredestinationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PredestinationActivity_ViewBinding(final PredestinationActivity target, View source) {
    this.target = target;

    View view;
    target.rl_start_btn = Utils.findRequiredViewAsType(source, R.id.rl_start_btn, "field 'rl_start_btn'", RelativeLayout.class);
    target.svg_btn = Utils.findRequiredViewAsType(source, R.id.svg_btn, "field 'svg_btn'", SVGAImageView.class);
    target.svg_btn_ing = Utils.findRequiredViewAsType(source, R.id.svg_btn_ing, "field 'svg_btn_ing'", SVGAImageView.class);
    target.svg_content = Utils.findRequiredViewAsType(source, R.id.svg_content, "field 'svg_content'", SVGAImageView.class);
    target.svg_content_success = Utils.findRequiredViewAsType(source, R.id.svg_content_success, "field 'svg_content_success'", SVGAImageView.class);
    target.iv_start = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'iv_start'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.mTagCloudView = Utils.findRequiredViewAsType(source, R.id.mTagCloudView, "field 'mTagCloudView'", TagCloudView.class);
    // Field ll_tag is looked up under id tl_tag, as a RelativeLayout.
    target.ll_tag = Utils.findRequiredViewAsType(source, R.id.tl_tag, "field 'll_tag'", RelativeLayout.class);
    target.ll_icon = Utils.findRequiredViewAsType(source, R.id.ll_icon, "field 'll_icon'", LinearLayout.class);
    target.iv_icon_1 = Utils.findRequiredViewAsType(source, R.id.iv_icon_1, "field 'iv_icon_1'", ImageView.class);
    target.iv_icon_2 = Utils.findRequiredViewAsType(source, R.id.iv_icon_2, "field 'iv_icon_2'", ImageView.class);
    // An untyped lookup, because the field is a plain View.
    target.vv_tag_bottom = Utils.findRequiredView(source, R.id.vv_tag_bottom, "field 'vv_tag_bottom'");
    view = Utils.findRequiredView(source, R.id.iv_start_btn, "method 'onViewClicked'");
    ivStartBtnView = view;
    // The debouncing listener passes on one click and drops the ones that follow right after it;
    // startEnable in the activity guards the rest of the wait.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PredestinationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any second unbind fail at the check above.
    this.target = null;

    target.rl_start_btn = null;
    target.svg_btn = null;
    target.svg_btn_ing = null;
    target.svg_content = null;
    target.svg_content_success = null;
    target.iv_start = null;
    target.iv_bg = null;
    target.tv_all = null;
    target.mTagCloudView = null;
    target.ll_tag = null;
    target.ll_icon = null;
    target.iv_icon_1 = null;
    target.iv_icon_2 = null;
    target.vv_tag_bottom = null;

    // Detaching the listener stops the view from holding onto the activity through the anonymous
    // listener.
    ivStartBtnView.setOnClickListener(null);
    ivStartBtnView = null;
  }
}
