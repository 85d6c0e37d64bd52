/*
 * Wires MainActivity's four bottom-bar items, content frame, unread badges and status-bar spacer
 * to views found under a root view, and undoes that wiring on unbind. The constructor looks up
 * each required view by id and casts it into the activity's field. For the four bar items it also
 * keeps the view in this binding and attaches a debouncing click listener that forwards to the
 * activity's single onClick. unbind may run only once: it nulls the activity's fields first, then
 * detaches the listeners through the views this binding kept.
 */
package com.ralrorex.hiyin.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.widget.BarItem_Main;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private MainActivity target;

  /**
   * These four references let unbind remove the click listeners after the activity's own fields
   * have been nulled.
   */
  private View gameItemView;
  private View messageItemView;
  private View mineItemView;
  private View dynamicItemView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the window's decor view, so every id may sit anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source; the description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.item_game, "field 'mItemGame' and method 'onClick'");
    target.mItemGame = Utils.castView(view, R.id.item_game, "field 'mItemGame'", BarItem_Main.class);
    gameItemView = view;
    // Butter Knife's DebouncingOnClickListener ignores repeat clicks until it re-enables itself,
    // then calls doClick. All four items share one onClick, which must tell them apart by the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_message, "field 'mItemMessage' and method 'onClick'");
    target.mItemMessage = Utils.castView(view, R.id.item_message, "field 'mItemMessage'", BarItem_Main.class);
    messageItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_mine, "field 'mItemMine' and method 'onClick'");
    target.mItemMine = Utils.castView(view, R.id.item_mine, "field 'mItemMine'", BarItem_Main.class);
    mineItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_dynamic, "field 'mItemDynamic' and method 'onClick'");
    target.mItemDynamic = Utils.castView(view, R.id.item_dynamic, "field 'mItemDynamic'", BarItem_Main.class);
    dynamicItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mFlContain = Utils.findRequiredViewAsType(source, R.id.fl_contain, "field 'mFlContain'", FrameLayout.class);
    target.iv_unread = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'iv_unread'", TextView.class);
    target.iv_unread_mine = Utils.findRequiredViewAsType(source, R.id.iv_unread_mine, "field 'iv_unread_mine'", ImageView.class);
    // statueView is bound as a plain View, so no type check is made for it.
    target.statueView = Utils.findRequiredView(source, R.id.view_statue_main, "field 'statueView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemGame = null;
    target.mItemMessage = null;
    target.mItemMine = null;
    target.mItemDynamic = null;
    target.mFlContain = null;
    target.iv_unread = null;
    target.iv_unread_mine = null;
    target.statueView = null;

    // Detaching the listeners stops the views from holding references back into the activity.
    gameItemView.setOnClickListener(null);
    gameItemView = null;
    messageItemView.setOnClickListener(null);
    messageItemView = null;
    mineItemView.setOnClickListener(null);
    mineItemView = null;
    dynamicItemView.setOnClickListener(null);
    dynamicItemView = null;
  }
}
