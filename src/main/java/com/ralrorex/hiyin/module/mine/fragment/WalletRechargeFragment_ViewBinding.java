/*
 * Builds the binding from the fragment's inflated root view. Each required lookup finds an id
 * under source, checks the view's type and stores it in a WalletRechargeFragment field, failing at
 * once if the id is missing or the type differs. Four ids then get a debouncing listener that
 * passes the clicked view on, so the handler has to tell them apart by id. unbind nulls every
 * field and removes those listeners, and can run only once per binding.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Connects the layout views and click handlers to WalletRechargeFragment, as ButterKnife's
 * generated bindings do; the four clickable views share onViewClicked.
 */
public class WalletRechargeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a second unbind is detected.
   */
  private WalletRechargeFragment target;

  private View[] clickViews;

  /**
   * There is no constructor taking only the fragment, so the caller passes the root view, which
   * must already be inflated.
   */
  public WalletRechargeFragment_ViewBinding(final WalletRechargeFragment target, View source) {
    this.target = target;
    // vv_top is stored as a plain View, so no type check applies to it.
    target.vv_top = Utils.findRequiredView(source, R.id.vv_top, "field 'vv_top'");
    target.rvCrash = Utils.findRequiredViewAsType(source, R.id.rv_crash, "field 'rvCrash'", RecyclerView.class);
    target.rv_recharge_type = Utils.findRequiredViewAsType(source, R.id.rv_recharge_type, "field 'rv_recharge_type'", RecyclerView.class);
    target.page_refreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'page_refreshLayout'", SmartRefreshLayout.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    // Field names do not always follow the ids: tvLeftZuan is the view tv_recharge_diamond, and
    // tvPay must be a Button, not just any TextView.
    target.tvLeftZuan = Utils.findRequiredViewAsType(source, R.id.tv_recharge_diamond, "field 'tvLeftZuan'", TextView.class);
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", Button.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'", ImageView.class);
    target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", TextView.class);
    target.tv_select_1 = Utils.findRequiredViewAsType(source, R.id.tv_select_1, "field 'tv_select_1'", TextView.class);
    target.tv_select_2 = Utils.findRequiredViewAsType(source, R.id.tv_select_2, "field 'tv_select_2'", TextView.class);
    target.tv_select_3 = Utils.findRequiredViewAsType(source, R.id.tv_select_3, "field 'tv_select_3'", TextView.class);
    target.ll_pay_bottom = Utils.findRequiredViewAsType(source, R.id.ll_pay_bottom, "field 'll_pay_bottom'", LinearLayout.class);
    // All four ids are also bound as fields above, so each listener and its field refer to the
    // same view object.
    int[] ids = {R.id.tv_user_agreement, R.id.tv_pay, R.id.tv_check, R.id.iv_head_portrait};
    clickViews = new View[ids.length];
    // clickViews[n] holds the view for ids[n], so unbind removes exactly these listeners.
    for (int n = 0; n < ids.length; n++) {
      clickViews[n] = Utils.findRequiredView(source, ids[n], "method 'onViewClicked'");
      clickViews[n].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    WalletRechargeFragment target = this.target;
    // Calling unbind twice throws here rather than nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vv_top = null;
    target.rvCrash = null;
    target.rv_recharge_type = null;
    target.page_refreshLayout = null;
    target.cbAgree = null;
    target.tvLeftZuan = null;
    target.tvUserAgreement = null;
    target.tvPay = null;
    target.tvName = null;
    target.tvId = null;
    target.tvMoney = null;
    target.ivHeadPortrait = null;
    target.tv_check = null;
    target.tv_select_1 = null;
    target.tv_select_2 = null;
    target.tv_select_3 = null;
    target.ll_pay_bottom = null;

    // Removing the listeners drops their reference to the fragment, so the views no longer keep it
    // reachable.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
