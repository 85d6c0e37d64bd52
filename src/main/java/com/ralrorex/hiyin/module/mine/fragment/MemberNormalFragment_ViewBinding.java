/*
 * Connects MemberNormalFragment's view fields to the views with matching ids and routes clicks on
 * the celebrity image and the pay button to its onClick. The two clickable views are also kept in
 * fields of this class so unbind can detach their listeners after nulling the fragment's fields.
 * unbind clears the stored target first, so a second call throws IllegalStateException.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MemberNormalFragment_ViewBinding implements Unbinder {
  private MemberNormalFragment target;

  /**
   * view28d7 holds the celebrity image only so unbind can remove its click listener.
   */
  private View view28d7;

  /**
   * view27ea holds the pay button only so unbind can remove its click listener.
   */
  private View view27ea;

  public MemberNormalFragment_ViewBinding(final MemberNormalFragment target, View source) {
    this.target = target;

    View view;
    target.tv_open_desc = Utils.findRequiredViewAsType(source, R.id.tv_open_desc, "field 'tv_open_desc'", TextView.class);
    target.tv_gift = Utils.findRequiredViewAsType(source, R.id.tv_send_number, "field 'tv_gift'", TextView.class);
    // Lookup and cast are separate steps here so the uncast view can be kept and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_celebrity, "field 'iv_celebrity' and method 'onClick'");
    target.iv_celebrity = Utils.castView(view, R.id.iv_celebrity, "field 'iv_celebrity'", ImageView.class);
    view28d7 = view;
    // The click passes the clicked view to the fragment's onClick, whose switch on the view id
    // picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRvItem'", RecyclerView.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", SlidingTabLayout.class);
    target.vp_type = Utils.findRequiredViewAsType(source, R.id.vp_type, "field 'vp_type'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'onClick'");
    target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", Button.class);
    view27ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_bottom_open = Utils.findRequiredViewAsType(source, R.id.ll_bottom_open, "field 'll_bottom_open'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MemberNormalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_open_desc = null;
    target.tv_gift = null;
    target.iv_celebrity = null;
    target.mRvItem = null;
    target.tab_layout = null;
    target.vp_type = null;
    target.tv_pay = null;
    target.ll_bottom_open = null;

    // The listeners are removed after the fragment's fields are nulled. They reference the
    // fragment through target, so detaching them drops that reference from the views.
    view28d7.setOnClickListener(null);
    view28d7 = null;
    view27ea.setOnClickListener(null);
    view27ea = null;
  }
}
