/*
 * ButterKnife binder for RoomMessageFragment. The constructor looks up each bound id in the source
 * view, assigns it to the fragment's field and attaches a DebouncingOnClickListener to
 * tv_new_message that forwards to onClick. unbind nulls those fields and detaches the listener; it
 * works once, and a second call throws.
 */
package com.ralrorex.hiyin.module.room.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class RoomMessageFragment_ViewBinding implements Unbinder {
  private RoomMessageFragment target;

  private View tvNewMessageView;

  @UiThread
  public RoomMessageFragment_ViewBinding(final RoomMessageFragment target, View source) {
    this.target = target;

    View view;
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_room_message, "field 'rvChat'", RecyclerView.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
    // Looked up as a plain View first, because it is kept both as the cast field and as the view
    // whose listener unbind clears.
    view = Utils.findRequiredView(source, R.id.tv_new_message, "field 'tv_new_message' and method 'onClick'");
    target.tv_new_message = Utils.castView(view, R.id.tv_new_message, "field 'tv_new_message'", TextView.class);
    tvNewMessageView = view;
    // The debouncing listener drops clicks that arrive too close together before they reach
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty_room_message, "field 'empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomMessageFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a repeated unbind fail at the null check instead of nulling
    // fields twice.
    this.target = null;

    target.rvChat = null;
    target.ivEmptyIcon = null;
    target.tvEmptyText = null;
    target.tv_new_message = null;
    target.empty = null;

    tvNewMessageView.setOnClickListener(null);
    tvNewMessageView = null;
  }
}
