/*
 * Implements the ButterKnife Unbinder for RoomBgFragment. The constructor finds six views in the
 * source view by id and assigns them to the fragment's package-private fields: the grid, the
 * refresh layout, the empty-state views and the upload row. The fragment can use them directly
 * once binding is done. findRequiredViewAsType fails when a view is missing or has another type.
 * unbind nulls each field and drops the fragment reference, so a second call throws
 * IllegalStateException.
 */
package com.ralrorex.hiyin.module.room.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RoomBgFragment_ViewBinding implements Unbinder {
  private RoomBgFragment target;

  /**
   * Every lookup uses the source view passed in, so all six ids must exist in that layout.
   */
  public RoomBgFragment_ViewBinding(RoomBgFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.page_refreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'page_refreshLayout'", SmartRefreshLayout.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    target.ll_upload = Utils.findRequiredViewAsType(source, R.id.ll_upload, "field 'll_upload'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RoomBgFragment target = this.target;
    // A null target means unbind already ran; the reference is cleared before the fields so each
    // binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.page_refreshLayout = null;
    target.ivEmptyIcon = null;
    target.tvEmptyText = null;
    target.empty = null;
    target.ll_upload = null;
  }
}
