package com.ralrorex.hiyin.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.module.tools.util.ToastUtil;
import com.ralrorex.hiyin.dialog.LoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the Contract-style screens. onCreate sets the layout from setContentLayout, binds the
 * ButterKnife fields, then calls initToolBar, initPresenter and initData in that order;
 * onDestroy calls onDestroyActivity first.
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView, View.OnClickListener {

    protected BaseActivity mActivity;

    private Unbinder mUnbinder;
    private LoadingDialog mLoadingDialog;

    public abstract int setContentLayout();

    public abstract void initToolBar();

    public abstract void initPresenter();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void onDestroyActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(setContentLayout());
        mUnbinder = ButterKnife.bind(this);
        initToolBar();
        initPresenter();
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        onDestroyActivity();
        hideLoading();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    public void showLoading() {
        showLoading(null);
    }

    /** Shows the spinner with msg under it (none when msg is null). */
    public void showLoading(String msg) {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /** Click handler of views bound with ButterKnife's @OnClick; screens override it. */
    @Override
    public void onClick(View v) {
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }
}
