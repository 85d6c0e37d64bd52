/*
 * Base for fragments that inflate a layout, bind its views, run subclass setup hooks and offer a
 * loading dialog and a toast helper. The dialog is made on the first showLoading call and then
 * reused. onDestroyView runs the subclass teardown first, then dismisses the dialog, then releases
 * the view bindings.
 */
package com.ralrorex.hiyin.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.module.tools.util.ToastUtil;
import com.ralrorex.hiyin.dialog.LoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment counterpart of BaseActivity: the view comes from setContentLayout and is bound with
 * ButterKnife, then initToolBar, initPresenter and initData run once the view exists;
 * onDestroyView calls onDestroyFragment.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreateView; it stays null if no view was ever created, which is why onDestroyView
     * checks it before unbinding.
     */
    private Unbinder mUnbinder;
    /**
     * Created lazily by showLoading and reused, so repeated shows do not stack several dialogs.
     */
    private LoadingDialog mLoadingDialog;

    public abstract int setContentLayout();

    public abstract void initToolBar();

    public abstract void initPresenter();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void onDestroyFragment();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(setContentLayout(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, so the hooks may use bound fields; initData
        // runs last and can use whatever initPresenter set up.
        initToolBar();
        initPresenter();
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Subclass teardown runs before unbinding, while the bound views are still reachable.
        onDestroyFragment();
        // Dismisses a dialog that is still showing so it does not outlive the fragment's view.
        hideLoading();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }

    public void showLoading() {
        // With no attached activity there is no context for the dialog, so the call does nothing.
        if (getActivity() == null) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.show();
    }

    public void hideLoading() {
        // The isShowing check makes a hide without a show, or a second hide, do nothing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }
}
