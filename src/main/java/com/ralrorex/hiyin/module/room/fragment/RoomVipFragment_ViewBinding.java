/*
 * Looks up RoomVipFragment's list, open-VIP button and row, refresh layout and empty-state views
 * in a given root view and stores them in the fragment's fields. unbind nulls all seven fields
 * again.
 */
package com.ralrorex.hiyin.module.room.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** ButterKnife binding for RoomVipFragment's @BindView fields. */
public class RoomVipFragment_ViewBinding implements Unbinder {
  private RoomVipFragment target;

  /**
   * source must be the fragment's inflated view. Each lookup throws if its id is missing or the
   * view has another type, so the layout must contain all seven.
   */
  public RoomVipFragment_ViewBinding(RoomVipFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.btn_open = Utils.findRequiredViewAsType(source, R.id.btn_open, "field 'btn_open'", Button.class);
    target.ll_open_vip = Utils.findRequiredViewAsType(source, R.id.ll_open_vip, "field 'll_open_vip'", LinearLayout.class);
    target.page_refreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'page_refreshLayout'", SmartRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    RoomVipFragment target = this.target;
    // A second unbind throws. After the first call the fragment's fields are null, so the fragment
    // must not use them after unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.btn_open = null;
    target.ll_open_vip = null;
    target.page_refreshLayout = null;
    target.empty = null;
    target.ivEmptyIcon = null;
    target.tvEmptyText = null;
  }
}
