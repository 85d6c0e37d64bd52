/*
 * Collects a phone number, sends a verification code for it through the presenter, and on success
 * opens PhoneNumberVerifyActivity with that number. The next button's selected state acts as its
 * enabled flag: the text watcher sets it, and onClick ignores taps while it is clear. The
 * presenter answers through sendVerifyCodeSuccess or sendVerifyCodeFail, and each of these hides
 * the loading indicator shown before the request.
 */
package com.ralrorex.hiyin.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.module.mine.contract.PhoneNumberBindContract;
import com.ralrorex.hiyin.module.mine.presenter.PhoneNumberBindPresenter;
import com.ralrorex.hiyin.network.bean.VerifyCodeBean;
import com.ralrorex.hiyin.utils.KeyboardUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.jaeger.library.StatusBarUtil;

/**
 * @description 绑定手机
 */
public class PhoneNumberBindActivity extends BaseActivity implements PhoneNumberBindContract.View {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    /**
     * Its selected state, not isEnabled, decides whether a tap sends the code.
     */
    @BindView(R.id.tv_next)
    LinearLayout mTvNext;

    private PhoneNumberBindPresenter mPresenter;

    public static void start(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, PhoneNumberBindActivity.class));
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_phone_number_bind;
    }

    @Override
    public void initToolBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        com.ralrorex.hiyin.utils.StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new PhoneNumberBindPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed first, so input of only spaces leaves the button unselected.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    mTvNext.setSelected(true);
                } else {
                    mTvNext.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back closes the screen only when StringUtils.isNotFastClick returns true.
                if (StringUtils.isNotFastClick()) {
                    finish();
                }
                break;
            case R.id.tv_next:
                // Unselected means the trimmed field was empty after the last edit, so the tap
                // does nothing.
                if (!mTvNext.isSelected()) {
                    return;
                }
                // Only trimming and the non-blank check apply before sending; this code does no
                // other format check on the number.
                String phone = mEtPhone.getText().toString().trim();
                KeyboardUtil.hideSoftInput(mActivity);
                showLoading();
                mPresenter.sendVerifyCode(phone);
                break;
            default:
                break;
        }
    }

    @Override
    public void sendVerifyCodeSuccess(VerifyCodeBean data) {
        hideLoading();
        // The verify screen gets the number read from the field again at this point, not the copy
        // that onClick sent to the presenter.
        if (mActivity != null) {
            showToast(data.getData());
            PhoneNumberVerifyActivity.start(mActivity, mEtPhone.getText().toString().trim());
        }
    }

    @Override
    public void sendVerifyCodeFail(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void onDestroyActivity() {
        mPresenter = null;
    }

}
