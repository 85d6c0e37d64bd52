/*
 * Looks up six views of a VisitorActivity by resource id and assigns them to its fields. On unbind
 * it sets those same fields back to null, so the activity no longer holds the views. Binding
 * happens once, in the constructor, and unbind may be called only once after it.
 */
package com.ralrorex.hiyin.module.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VisitorActivity_ViewBinding implements Unbinder {
  private VisitorActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this runs.
   */
  public VisitorActivity_ViewBinding(VisitorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VisitorActivity_ViewBinding(VisitorActivity target, View source) {
    this.target = target;

    target.page_refreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'page_refreshLayout'", SmartRefreshLayout.class);
    // The rv field is filled from the view with id ry.
    target.rv = Utils.findRequiredViewAsType(source, R.id.ry, "field 'rv'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_open = Utils.findRequiredViewAsType(source, R.id.rl_open, "field 'rl_open'", RelativeLayout.class);
    target.rl_open_go = Utils.findRequiredViewAsType(source, R.id.rl_open_go, "field 'rl_open_go'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VisitorActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.page_refreshLayout = null;
    target.rv = null;
    target.empty = null;
    target.tv_title = null;
    target.rl_open = null;
    target.rl_open_go = null;
  }
}
