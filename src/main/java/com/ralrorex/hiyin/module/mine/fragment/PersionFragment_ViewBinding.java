/*
 * Connects PersionFragment to its inflated layout. The constructor looks up each id in the source
 * view, assigns the matching field on the fragment, and routes clicks on rl_gift, rl_heart and
 * rl_guard to onViewClicked through DebouncingOnClickListener. unbind reverses all of this: it
 * nulls the fields and detaches the listeners. It works once per instance.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.xsy.lib.ShowButtonLayout;

/**
 * The three clickable views are kept here so unbind can detach their listeners.
 */
public class PersionFragment_ViewBinding implements Unbinder {
  private PersionFragment target;

  private View rlGiftView;
  private View rlHeartView;
  private View rlGuardView;

  @UiThread
  public PersionFragment_ViewBinding(final PersionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or has another type; the
    // quoted text names the field in that error.
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    target.tvGiftLabel = Utils.findRequiredViewAsType(source, R.id.tv_gift_label, "field 'tvGiftLabel'", TextView.class);
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.tvHeart = Utils.findRequiredViewAsType(source, R.id.tv_heart, "field 'tvHeart'", TextView.class);
    target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rvGift'", RecyclerView.class);
    // rl_gift is both assigned to a field and given a click listener, so it is fetched once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.rl_gift, "field 'rlGift' and method 'onViewClicked'");
    target.rlGift = Utils.castView(view, R.id.rl_gift, "field 'rlGift'", RelativeLayout.class);
    rlGiftView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that follows another too closely, on
    // top of the fast-click check in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHeartPlay = Utils.findRequiredViewAsType(source, R.id.iv_heart_play, "field 'ivHeartPlay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_heart, "field 'rlHeart' and method 'onViewClicked'");
    target.rlHeart = Utils.castView(view, R.id.rl_heart, "field 'rlHeart'", RelativeLayout.class);
    rlHeartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv_guard = Utils.findRequiredViewAsType(source, R.id.rv_guard, "field 'rv_guard'", RecyclerView.class);
    target.tv_no_label = Utils.findRequiredViewAsType(source, R.id.tv_no_label, "field 'tv_no_label'", TextView.class);
    target.tv_no_heart = Utils.findRequiredViewAsType(source, R.id.tv_no_heart, "field 'tv_no_heart'", TextView.class);
    target.tv_gift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tv_gift'", TextView.class);
    target.tv_tujian = Utils.findRequiredViewAsType(source, R.id.tv_tujian, "field 'tv_tujian'", TextView.class);
    target.mShowBtnLayout = Utils.findRequiredViewAsType(source, R.id.mShowBtnLayout, "field 'mShowBtnLayout'", ShowButtonLayout.class);
    // rl_guard only gets a listener; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.rl_guard, "method 'onViewClicked'");
    rlGuardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersionFragment target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStar = null;
    target.tvSign = null;
    target.llSign = null;
    target.tvGiftLabel = null;
    target.ivGift = null;
    target.tvHeart = null;
    target.rvGift = null;
    target.rlGift = null;
    target.ivHeartPlay = null;
    target.rlHeart = null;
    target.rv_guard = null;
    target.tv_no_label = null;
    target.tv_no_heart = null;
    target.tv_gift = null;
    target.tv_tujian = null;
    target.mShowBtnLayout = null;

    // Removing the listeners stops the views from keeping references to the fragment after
    // unbinding.
    rlGiftView.setOnClickListener(null);
    rlGiftView = null;
    rlHeartView.setOnClickListener(null);
    rlHeartView = null;
    rlGuardView.setOnClickListener(null);
    rlGuardView = null;
  }
}
