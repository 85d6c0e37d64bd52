/*
 * Connects the views of the phone verification screen to a PhoneNumberVerifyActivity, and sends
 * clicks on the back icon, the countdown label and the next button to its onClick. Each clickable
 * view is kept in a field, so unbind can remove its listener after clearing the activity's fields.
 */
package com.ralrorex.hiyin.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.PasswordUnderLineEditTextFour;

public class PhoneNumberVerifyActivity_ViewBinding implements Unbinder {
  private PhoneNumberVerifyActivity target;

  private View ivBackView;

  private View tvCountDownView;

  private View tvNextView;

  /**
   * Uses the window's decor view as the search root, so the layout must be set before this is
   * constructed.
   */
  public PhoneNumberVerifyActivity_ViewBinding(PhoneNumberVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneNumberVerifyActivity_ViewBinding(final PhoneNumberVerifyActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a click that arrives too soon after a previous one, before
    // onClick ever runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'", TextView.class);
    // The code field must be a PasswordUnderLineEditTextFour, or the cast fails with an error
    // naming mEtVerify.
    target.mEtVerify = Utils.findRequiredViewAsType(source, R.id.code, "field 'mEtVerify'", PasswordUnderLineEditTextFour.class);
    view = Utils.findRequiredView(source, R.id.tv_count_down, "field 'mTvCountDown' and method 'onClick'");
    target.mTvCountDown = Utils.castView(view, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
    tvCountDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", LinearLayout.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneNumberVerifyActivity target = this.target;
    // Unbinding twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvPhoneNumber = null;
    target.mEtVerify = null;
    target.mTvCountDown = null;
    target.mTvNext = null;

    // Removing the listeners stops these views from calling into the detached activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCountDownView.setOnClickListener(null);
    tvCountDownView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
