/*
 * Binds RegisterLabelActivity's fields to views by id and sends clicks on tv_comment_right and
 * ll_enter to its onClick through debouncing listeners. The one-argument constructor searches the
 * window's decor view, and unbind clears every field and listener and may run only once.
 */
package com.ralrorex.hiyin.module.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class RegisterLabelActivity_ViewBinding implements Unbinder {
  private RegisterLabelActivity target;

  private View viewCommentRight;

  private View viewEnter;

  @UiThread
  public RegisterLabelActivity_ViewBinding(RegisterLabelActivity target) {
    // Binds against the whole window of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterLabelActivity_ViewBinding(final RegisterLabelActivity target, View source) {
    this.target = target;

    // A required lookup fails with an exception that names the field when the layout lacks the id.
    target.ry_data = Utils.findRequiredViewAsType(source, R.id.ry_data, "field 'ry_data'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_comment_right, "field 'tv_comment_right' and method 'onClick'");
    target.tv_comment_right = Utils.castView(view, R.id.tv_comment_right, "field 'tv_comment_right'", TextView.class);
    // Kept so that unbind can detach the click listener.
    viewCommentRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_enter, "field 'll_enter' and method 'onClick'");
    target.ll_enter = Utils.castView(view, R.id.ll_enter, "field 'll_enter'", LinearLayout.class);
    viewEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterLabelActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ry_data = null;
    target.tv_comment_right = null;
    target.tv_number = null;
    target.tv_title = null;
    target.ll_enter = null;
    target.tv_login = null;

    // Removing the listeners keeps the views from holding the activity through the anonymous
    // classes.
    viewCommentRight.setOnClickListener(null);
    viewCommentRight = null;
    viewEnter.setOnClickListener(null);
    viewEnter = null;
  }
}
