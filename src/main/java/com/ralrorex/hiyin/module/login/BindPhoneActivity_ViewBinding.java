/*
 * Connects BindPhoneActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each view by id under a root view (the window's decor view when only the
 * activity is passed) and assigns it to the activity field. It gives the delete icon, the resend
 * label and the login button a DebouncingOnClickListener that forwards to onViewClicked. unbind
 * reverses this: it clears the fields, detaches the three listeners and can run only once.
 */
package com.ralrorex.hiyin.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;

    /**
     * Kept only so unbind can remove the listeners from the same three views.
     */
    private View view7f090284;
    private View view7f090847;
    private View view7f09043d;

    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        // Falls back to the decor view, so views are searched in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        // findRequiredView throws if the id is absent; the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.iv_delete_phone, "field 'mIvDeletePhone' and method 'onViewClicked'");
        // castView checks the found view against ImageView before it is assigned to the field.
        target.mIvDeletePhone = Utils.castView(view, R.id.iv_delete_phone, "field 'mIvDeletePhone'", ImageView.class);
        view7f090284 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'mEtVerify'", EditText.class);
        target.et_invite = Utils.findRequiredViewAsType(source, R.id.et_invite, "field 'et_invite'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_verify, "field 'mTvGetVerify' and method 'onViewClicked'");
        target.mTvGetVerify = Utils.castView(view, R.id.tv_get_verify, "field 'mTvGetVerify'", TextView.class);
        view7f090847 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_login, "field 'mLlLogin' and method 'onViewClicked'");
        target.mLlLogin = Utils.castView(view, R.id.ll_login, "field 'mLlLogin'", LinearLayout.class);
        view7f09043d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvErrorRemind = Utils.findRequiredViewAsType(source, R.id.tv_error_remind, "field 'mTvErrorRemind'", TextView.class);
    }

    @Override
    public void unbind() {
        BindPhoneActivity target = this.target;
        // Throws on a second call because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPhone = null;
        target.mIvDeletePhone = null;
        target.mEtVerify = null;
        target.et_invite = null;
        target.mTvGetVerify = null;
        target.mLlLogin = null;
        target.mTvErrorRemind = null;

        // Detaching the listeners drops their references to the activity.
        view7f090284.setOnClickListener(null);
        view7f090284 = null;
        view7f090847.setOnClickListener(null);
        view7f090847 = null;
        view7f09043d.setOnClickListener(null);
        view7f09043d = null;
    }
}
