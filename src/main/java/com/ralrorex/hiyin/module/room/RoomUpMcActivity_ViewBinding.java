/*
 * Fills the activity's five annotated view fields by looking each id up under a root view and
 * casting it to the field's type, so a missing or mistyped view fails during binding. The
 * one-argument constructor uses the activity window's decor view as that root. unbind nulls all
 * five fields and can run only once.
 */
package com.ralrorex.hiyin.module.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RoomUpMcActivity_ViewBinding implements Unbinder {
  private RoomUpMcActivity target;

  public RoomUpMcActivity_ViewBinding(RoomUpMcActivity target) {
    // The decor view is the top of the window's view tree, so every id in the content layout is
    // found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  public RoomUpMcActivity_ViewBinding(RoomUpMcActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRvItem'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    target.page_refreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'page_refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RoomUpMcActivity target = this.target;
    // The stored target is cleared on the first unbind, so a repeated call throws instead of
    // clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRvItem = null;
    target.empty = null;
    target.page_refreshLayout = null;
  }
}
