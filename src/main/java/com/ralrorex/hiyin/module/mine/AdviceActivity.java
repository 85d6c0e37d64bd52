/*
 * Feedback screen: on submit the trimmed text is checked, wrapped with the cached user id and sent
 * through AdvicePresenter with the stored login token. Success toasts and closes the screen;
 * failure toasts the server's message and keeps the text for another try.
 */
package com.ralrorex.hiyin.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.mine.contract.AdviceContract;
import com.ralrorex.hiyin.module.mine.presenter.AdvicePresenter;
import com.ralrorex.hiyin.network.bean.AdviceWriteBean;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;

/**
 * 意见反馈: the user writes feedback and sends it; the screen closes once the server has it.
 */
public class AdviceActivity extends BaseActivity implements AdviceContract.View {

    /**
     * These views are not assigned in this code, yet initData and onClick use them directly, so
     * they must be bound before initData runs.
     */
    ImageView mIvBack;
    TextView mTvTitle;
    EditText mEtDetailDesc;
    TextView mTvCommit;

    private AdvicePresenter mPresenter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AdviceActivity.class));
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_advice;
    }

    @Override
    public void initToolBar() {
        com.ralrorex.hiyin.utils.StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new AdvicePresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("意见反馈");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit:
                // Trimming first means text of only spaces counts as empty and is rejected without
                // a request.
                String content = mEtDetailDesc.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入反馈内容");
                    return;
                }
                AdviceWriteBean bean = new AdviceWriteBean();
                bean.userId = UserCache.userId;
                bean.content = content;
                // The loading indicator stays until adviceSuccess or adviceFail hides it.
                showLoading();
                mPresenter.advice(SharedPreferenceUtils.getInstance(mActivity).getString("login_token"), bean);
                break;
        }
    }

    @Override
    public void adviceSuccess() {
        hideLoading();
        showToast("提交成功");
        // The toast still shows after the screen closes, since finish comes after it.
        finish();
    }

    @Override
    public void adviceFail(String message) {
        hideLoading();
        showToast(message);
    }

    @Override
    public void onDestroyActivity() {
    }
}
