/*
 * Connects PersionRelationFragment to its layout: the constructor assigns both RecyclerView fields
 * and sends clicks on rl_guard and rl_relation to onViewClicked through DebouncingOnClickListener.
 * unbind nulls the fields and detaches both listeners, and throws if it is called a second time.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class PersionRelationFragment_ViewBinding implements Unbinder {
  private PersionRelationFragment target;

  private View rlGuardView;
  private View rlRelationView;

  @UiThread
  public PersionRelationFragment_ViewBinding(final PersionRelationFragment target, View source) {
    this.target = target;

    View view;
    target.rv_guard = Utils.findRequiredViewAsType(source, R.id.rv_guard, "field 'rv_guard'", RecyclerView.class);
    target.rv_relation = Utils.findRequiredViewAsType(source, R.id.rv_relation, "field 'rv_relation'", RecyclerView.class);
    // The two header rows have no fields; they are kept only so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.rl_guard, "method 'onViewClicked'");
    rlGuardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_relation, "method 'onViewClicked'");
    rlRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersionRelationFragment target = this.target;
    // Once target is cleared, a repeated unbind fails here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_guard = null;
    target.rv_relation = null;

    rlGuardView.setOnClickListener(null);
    rlGuardView = null;
    rlRelationView.setOnClickListener(null);
    rlRelationView = null;
  }
}
