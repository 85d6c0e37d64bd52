/*
 * Binds RoomBlackActivity's list, empty placeholder, search box and refresh layout to their views,
 * and routes taps on the cancel view to onViewClicked. unbind then clears those fields and that
 * listener, and it may be called only once.
 */
package com.ralrorex.hiyin.module.room;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RoomBlackActivity_ViewBinding implements Unbinder {
  private RoomBlackActivity target;

  private View view2131298252;

  public RoomBlackActivity_ViewBinding(RoomBlackActivity target) {
    // The one-argument form looks the views up in the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RoomBlackActivity_ViewBinding(final RoomBlackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.mRvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRvItem'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.pageRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'pageRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    // The cancel view is kept so that unbind can remove its listener.
    view2131298252 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RoomBlackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind throws instead of clearing twice.
    this.target = null;

    target.mRvItem = null;
    target.empty = null;
    target.etSearch = null;
    target.pageRefreshLayout = null;

    // Removing the listener stops a later tap from calling into the unbound activity.
    view2131298252.setOnClickListener(null);
    view2131298252 = null;
  }
}
