/*
 * Binds five views of UserNotifySetActivity's layout into its fields and sends clicks on those
 * views to the activity's single onClick method. The constructor finds each view by id under a
 * root view, casts it into the activity field and keeps its own reference so that unbind can later
 * detach the listener. Each instance is built once and unbound once. A second unbind throws,
 * because the first one sets target to null.
 */
package com.ralrorex.hiyin.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class UserNotifySetActivity_ViewBinding implements Unbinder {
  private UserNotifySetActivity target;

  /**
   * Holds the iv_chat view only so unbind can remove its click listener. The next three fields do
   * the same for iv_system, iv_room_open and iv_receive.
   */
  private View view7f090268;

  private View view7f090373;

  private View view7f09034a;

  private View view7f090330;

  /**
   * Holds iv_back. Unlike the others, this view is bound only for its click and has no matching
   * field in the activity.
   */
  private View view7f090246;

  public UserNotifySetActivity_ViewBinding(UserNotifySetActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public UserNotifySetActivity_ViewBinding(final UserNotifySetActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // findRequiredView throws if the id is absent from the layout. The description string is used
    // only to build that error message.
    view = Utils.findRequiredView(source, R.id.iv_chat, "field 'iv_chat' and method 'onClick'");
    target.iv_chat = Utils.castView(view, R.id.iv_chat, "field 'iv_chat'", ImageView.class);
    view7f090268 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick, which
    // passes the view on so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_system, "field 'iv_system' and method 'onClick'");
    target.iv_system = Utils.castView(view, R.id.iv_system, "field 'iv_system'", ImageView.class);
    view7f090373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_room_open, "field 'iv_room_open' and method 'onClick'");
    target.iv_room_open = Utils.castView(view, R.id.iv_room_open, "field 'iv_room_open'", ImageView.class);
    view7f09034a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_receive, "field 'iv_receive' and method 'onClick'");
    target.iv_receive = Utils.castView(view, R.id.iv_receive, "field 'iv_receive'", ImageView.class);
    view7f090330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Only a click handler is attached here; no activity field is assigned for iv_back.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f090246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UserNotifySetActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.iv_chat = null;
    target.iv_system = null;
    target.iv_room_open = null;
    target.iv_receive = null;

    // Clearing each listener drops the anonymous class's reference to the activity, so the views
    // no longer keep it reachable.
    view7f090268.setOnClickListener(null);
    view7f090268 = null;
    view7f090373.setOnClickListener(null);
    view7f090373 = null;
    view7f09034a.setOnClickListener(null);
    view7f09034a = null;
    view7f090330.setOnClickListener(null);
    view7f090330 = null;
    view7f090246.setOnClickListener(null);
    view7f090246 = null;
  }
}
