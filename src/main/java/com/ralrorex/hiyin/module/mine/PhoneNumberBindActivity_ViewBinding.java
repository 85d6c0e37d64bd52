/*
 * Connects the views of the phone-number bind screen to the fields of a PhoneNumberBindActivity,
 * and routes clicks on the back icon and the next button to its onClick. The constructor looks up
 * each view by id and assigns it to the activity. It keeps the two clickable views in fields so
 * that unbind can later detach their listeners and clear every field it set.
 */
package com.ralrorex.hiyin.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class PhoneNumberBindActivity_ViewBinding implements Unbinder {
  private PhoneNumberBindActivity target;

  private View ivBackView;

  private View tvNextView;

  /**
   * With no explicit root, views are searched under the activity window's decor view, so the
   * content layout must already be set when this runs.
   */
  public PhoneNumberBindActivity_ViewBinding(PhoneNumberBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneNumberBindActivity_ViewBinding(final PhoneNumberBindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error carrying this description when the id is absent, and
    // castView fails when the view is not an ImageView; every lookup below works the same way.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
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
    PhoneNumberBindActivity target = this.target;
    // A second unbind call throws, because target was cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mEtPhone = null;
    target.mTvNext = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
