/*
 * Wires the notice screen's views to its fields and routes taps on three footer views to the
 * activity's `onClick`. The constructor looks up the five fields and the three click views under
 * `source`, and fails at once if one is missing. Each click view gets a
 * `DebouncingOnClickListener`, which drops taps that arrive in quick succession before calling
 * `target.onClick`. `unbind` nulls the fields and removes the listeners; it may run only once.
 */
package com.ralrorex.hiyin.module.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MessageNoticeActivity_ViewBinding implements Unbinder {
  private MessageNoticeActivity target;

  private View tvServiceView;

  private View tvXingView;

  private View tvZhaoView;

  /**
   * Uses the window's decor view as the root, so every bound id must be in the activity's content.
   */
  public MessageNoticeActivity_ViewBinding(MessageNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageNoticeActivity_ViewBinding(final MessageNoticeActivity target, View source) {
    this.target = target;

    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mRvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRvItem'", SwipeMenuRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    target.tv_empty_text = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tv_empty_text'", TextView.class);
    // The click views are kept in fields so that `unbind` can detach their listeners.
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onClick'");
    tvServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xing, "method 'onClick'");
    tvXingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhao, "method 'onClick'");
    tvZhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MessageNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mRvItem = null;
    target.mRefreshLayout = null;
    target.empty = null;
    target.tv_empty_text = null;

    // The listeners hold `target`, so they are removed to stop the views from keeping the activity
    // reachable.
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
    tvXingView.setOnClickListener(null);
    tvXingView = null;
    tvZhaoView.setOnClickListener(null);
    tvZhaoView = null;
  }
}
