/*
 * Generated ButterKnife binding that looks up the fragment's balance label and WebView, and routes
 * clicks on the four action ids to onViewClicked. The constructor does all lookups at once. unbind
 * clears the fragment fields and listeners and can run only once per binding.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class WalletExchangeFragment_ViewBinding implements Unbinder {
  private WalletExchangeFragment target;

  private View viewExcharge;

  private View viewRechargeDou;

  private View viewRechargeMore;

  private View viewWalletCheck;

  public WalletExchangeFragment_ViewBinding(final WalletExchangeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.tvLeftLeZuan = Utils.findRequiredViewAsType(source, R.id.tv_left_le_zuan, "field 'tvLeftLeZuan'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_excharge_zuan, "method 'onViewClicked'");
    viewExcharge = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable post runs, so one
    // quick double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_dou, "method 'onViewClicked'");
    viewRechargeDou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recharge_more, "method 'onViewClicked'");
    viewRechargeMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet_check_zuan, "method 'onViewClicked'");
    viewWalletCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletExchangeFragment target = this.target;
    // A second unbind fails fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftLeZuan = null;
    target.mWebView = null;

    // Removing listeners stops the views from holding references to the fragment through the
    // anonymous listeners.
    viewExcharge.setOnClickListener(null);
    viewExcharge = null;
    viewRechargeDou.setOnClickListener(null);
    viewRechargeDou = null;
    viewRechargeMore.setOnClickListener(null);
    viewRechargeMore = null;
    viewWalletCheck.setOnClickListener(null);
    viewWalletCheck = null;
  }
}
