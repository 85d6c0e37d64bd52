/*
 * Looks up seven views of the music room activity's layout by id and stores them in that
 * activity's fields, then clears those fields again on unbind. The one-argument constructor
 * searches the activity's window decor view, while the two-argument one searches any given root.
 * Each lookup fails if the view is missing or has the wrong type, naming the field in the error.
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

public class RoomMusicNativeActivity_ViewBinding implements Unbinder {
  private RoomMusicNativeActivity target;

  public RoomMusicNativeActivity_ViewBinding(RoomMusicNativeActivity target) {
    // The decor view holds the view ids only after the activity's content view is set, so
    // construct after that.
    this(target, target.getWindow().getDecorView());
  }

  public RoomMusicNativeActivity_ViewBinding(RoomMusicNativeActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRvItem'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RoomMusicNativeActivity target = this.target;
    // A second unbind throws, because the first one nulls target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding these views after unbinding.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRvItem = null;
    target.empty = null;
    target.tvEmptyText = null;
    target.ivEmptyIcon = null;
    target.mRefreshLayout = null;
  }
}
