/*
 * Binds `MessageMainFragment`'s annotated fields to views in its inflated layout and routes taps
 * on the clear and search icons to its `onClick`. The constructor looks up each view by id, fails
 * if the view is missing or of the wrong type, and keeps the clickable views so that `unbind` can
 * detach their listeners. `unbind` nulls the fields and listeners and works once only.
 */
package com.ralrorex.hiyin.module.message;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.flyco.tablayout.CommonTabLayout;

public class MessageMainFragment_ViewBinding implements Unbinder {
  private MessageMainFragment target;

  private View ivChatClearView;
  private View ivChatSearchView;

  @androidx.annotation.UiThread
  public MessageMainFragment_ViewBinding(final MessageMainFragment target, View source) {
    this.target = target;

    target.tab_main_message = Utils.findRequiredViewAsType(source, R.id.tab_main_message, "field 'tab_main_message'", CommonTabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_chat_clear, "field 'iv_chat_clear' and method 'onClick'");
    target.iv_chat_clear = Utils.castView(view, R.id.iv_chat_clear, "field 'iv_chat_clear'", ImageView.class);
    ivChatClearView = view;
    // `DebouncingOnClickListener` drops taps that arrive in rapid succession before forwarding to
    // `onClick`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_search, "field 'iv_chat_search' and method 'onClick'");
    target.iv_chat_search = Utils.castView(view, R.id.iv_chat_search, "field 'iv_chat_search'", ImageView.class);
    ivChatSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @androidx.annotation.CallSuper
  @Override
  public void unbind() {
    MessageMainFragment target = this.target;
    // A second `unbind` call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_main_message = null;
    target.iv_chat_clear = null;
    target.iv_chat_search = null;

    ivChatClearView.setOnClickListener(null);
    ivChatClearView = null;
    ivChatSearchView.setOnClickListener(null);
    ivChatSearchView = null;
  }
}
