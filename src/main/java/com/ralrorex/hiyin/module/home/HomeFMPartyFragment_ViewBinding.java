/*
 * Wires a HomeFMPartyFragment to its inflated layout. The constructor looks up each required child
 * view by id, casts it to the declared type and stores it in the fragment's fields. It then
 * attaches click listeners to three views, each forwarding the clicked view to the fragment's
 * onViewClicked. Those three views are kept in this object so unbind can detach their listeners
 * later. unbind reverses the constructor by clearing the fragment's view fields and the listeners,
 * and it may run only once per binding.
 */
package com.ralrorex.hiyin.module.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.HomeHotRoomBigView;
import com.ralrorex.hiyin.custom_view.HomeHotRoomView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

public class HomeFMPartyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private HomeFMPartyFragment target;

  /**
   * Kept only so unbind can remove the click listener attached in the constructor; ivYf and rlTop1
   * serve the same purpose for their views.
   */
  private View ivZt;

  private View ivYf;

  private View rlTop1;

  @UiThread
  public HomeFMPartyFragment_ViewBinding(final HomeFMPartyFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain every one of these ids.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.ryRoom = Utils.findRequiredViewAsType(source, R.id.ry_fm_room, "field 'ryRoom'", RecyclerView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_fm, "field 'mBanner'", Banner.class);
    target.mBannerCard = Utils.findRequiredViewAsType(source, R.id.banner_card, "field 'mBannerCard'", CardView.class);
    target.netScroll = Utils.findRequiredViewAsType(source, R.id.netScroll, "field 'netScroll'", NestedScrollView.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
    target.tv_yf_num = Utils.findRequiredViewAsType(source, R.id.tv_yf_num, "field 'tv_yf_num'", TextView.class);
    target.tv_zt_num = Utils.findRequiredViewAsType(source, R.id.tv_zt_num, "field 'tv_zt_num'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    target.ll_hot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'll_hot'", LinearLayout.class);
    target.hot_room_1 = Utils.findRequiredViewAsType(source, R.id.hot_room_1, "field 'hot_room_1'", HomeHotRoomBigView.class);
    target.hot_room_2 = Utils.findRequiredViewAsType(source, R.id.hot_room_2, "field 'hot_room_2'", HomeHotRoomView.class);
    target.hot_room_3 = Utils.findRequiredViewAsType(source, R.id.hot_room_3, "field 'hot_room_3'", HomeHotRoomView.class);
    target.ll_top_1 = Utils.findRequiredViewAsType(source, R.id.ll_top_1, "field 'll_top_1'", FrameLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    // One local is reused for the three clickable views, and each is stored in its field before
    // its listener is set.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_zt, "method 'onViewClicked'");
    ivZt = view;
    // The debouncing listener suppresses repeated clicks in quick succession before calling
    // doClick, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_yf, "method 'onViewClicked'");
    ivYf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_top_1, "method 'onViewClicked'");
    rlTop1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFMPartyFragment target = this.target;
    // The first call nulls this.target, so any later call fails here instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references keeps the fragment from holding on to a view hierarchy that has
    // been torn down.
    target.mRefreshLayout = null;
    target.ryRoom = null;
    target.mBanner = null;
    target.mBannerCard = null;
    target.netScroll = null;
    target.ivEmptyIcon = null;
    target.tvEmptyText = null;
    target.tv_yf_num = null;
    target.tv_zt_num = null;
    target.empty = null;
    target.ll_hot = null;
    target.hot_room_1 = null;
    target.hot_room_2 = null;
    target.hot_room_3 = null;
    target.ll_top_1 = null;
    target.indicator = null;

    // Listeners are removed because the anonymous listeners capture target, and otherwise the
    // views would keep the fragment reachable.
    ivZt.setOnClickListener(null);
    ivZt = null;
    ivYf.setOnClickListener(null);
    ivYf = null;
    rlTop1.setOnClickListener(null);
    rlTop1 = null;
  }
}
