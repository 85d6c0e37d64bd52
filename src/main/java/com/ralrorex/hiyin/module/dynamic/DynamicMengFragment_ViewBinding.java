/*
 * Connects DynamicMengFragment to its layout. The constructor looks up six required views by ID
 * and assigns them to the fragment's fields. ButterKnife.bind in doInflateContentView returns this
 * object as the Unbinder that onDestroyView calls. unbind nulls the same six fields and throws if
 * it is called again.
 */
package com.ralrorex.hiyin.module.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicMengFragment_ViewBinding implements Unbinder {
  private DynamicMengFragment target;

  public DynamicMengFragment_ViewBinding(DynamicMengFragment target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message when the ID is absent or the view is
    // not of the stated type, so a layout missing any of these six views fails at bind time.
    target.mRvSquare = Utils.findRequiredViewAsType(source, R.id.rv_square, "field 'mRvSquare'", RecyclerView.class);
    target.pageRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'pageRefreshLayout'", SmartRefreshLayout.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
    target.tv_time_left = Utils.findRequiredViewAsType(source, R.id.tv_time_left, "field 'tv_time_left'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DynamicMengFragment target = this.target;
    // target is set to null on the first unbind, which makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSquare = null;
    target.pageRefreshLayout = null;
    target.ivEmptyIcon = null;
    target.tvEmptyText = null;
    target.tv_time_left = null;
    target.empty = null;
  }
}
