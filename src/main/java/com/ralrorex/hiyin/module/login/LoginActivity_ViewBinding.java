/*
 * Fills LoginActivity's ten view fields from the layout and clears them again on unbind; no click
 * listeners are attached here, so unbind only nulls fields.
 */
package com.ralrorex.hiyin.module.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view is not of the given type, naming the
        // field in the message; e.g. tv_login_phone must be a LinearLayout.
        target.mTvLoginPhone = Utils.findRequiredViewAsType(source, R.id.tv_login_phone, "field 'mTvLoginPhone'", LinearLayout.class);
        target.mTvLoginWx = Utils.findRequiredViewAsType(source, R.id.tv_login_wx, "field 'mTvLoginWx'", ImageView.class);
        target.mTvLoginQq = Utils.findRequiredViewAsType(source, R.id.tv_login_qq, "field 'mTvLoginQq'", ImageView.class);
        target.mTvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'mTvUserAgreement'", TextView.class);
        target.mTvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mTvPrivacy'", TextView.class);
        target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
        target.tv_link_office = Utils.findRequiredViewAsType(source, R.id.tv_link_office, "field 'tv_link_office'", TextView.class);
        target.ivWeixinLast = Utils.findRequiredViewAsType(source, R.id.iv_weixin_last, "field 'ivWeixinLast'", ImageView.class);
        target.ivQqLast = Utils.findRequiredViewAsType(source, R.id.iv_qq_last, "field 'ivQqLast'", ImageView.class);
        target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws IllegalStateException because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be released while the activity object lives on.
        target.mTvLoginPhone = null;
        target.mTvLoginWx = null;
        target.mTvLoginQq = null;
        target.mTvUserAgreement = null;
        target.mTvPrivacy = null;
        target.tv_login = null;
        target.tv_link_office = null;
        target.ivWeixinLast = null;
        target.ivQqLast = null;
        target.cb_agree = null;
    }
}
