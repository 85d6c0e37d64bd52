/*
 * Host activity that passes each lifecycle event to an optional presenter and to a set of
 * registered sub-views, so one screen's logic can be split into components driven by a single
 * activity. In the hooks called from onCreate, doRegisterSubViews should call registerSubView and
 * doSetPresenter should call setPresenter. Only objects present when onCreate(Bundle, Intent) runs
 * receive setActivity and onCreate. A sub-view registered later still gets the callbacks that
 * follow but never its onCreate. A progress dialog is made lazily and dismissed in onDestroy.
 */
package com.ralrorex.hiyin.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.module.mvpframe.presenter.IPresenterBase;
import com.module.mvpframe.view.IViewBase;
import com.ralrorex.hiyin.dialog.LoadingDialog;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Activity of the MVP frame (com.module.mvpframe). onCreate runs doSetContentView,
 * setStatusBar, doInitViews, doRegisterSubViews and doSetPresenter in that order, then gives the
 * presenter and every registered sub-view onCreate with the start intent. Each later lifecycle
 * callback goes to the presenter first and then to the sub-views; a back press they do not
 * consume closes the activity.
 */
public abstract class BaseNewActivity<P extends IPresenterBase> extends AppCompatActivity implements IViewBase<P> {

    /**
     * Set to this at the start of onCreate, before any hook runs, so subclasses can use it from
     * their hooks.
     */
    protected AppCompatActivity mActivity;

    /**
     * Null until setPresenter is called; every dispatch checks for null, so an activity without a
     * presenter still works.
     */
    private P mPresenter;
    /**
     * A LinkedHashSet keeps sub-views in registration order for every dispatch and ignores a
     * second registration of the same instance.
     */
    private final Set<IViewBase> mSubViews = new LinkedHashSet<>();
    /**
     * Made lazily by showProgress and reused on later calls.
     */
    private LoadingDialog mProgressDialog;

    public abstract void doSetContentView();

    public abstract void doInitViews();

    public abstract void doRegisterSubViews();

    public abstract void doSetPresenter();

    /** Styles the status bar once the content view is set; nothing by default. */
    protected void setStatusBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The content view comes first so that doInitViews and find_view can find views. Sub-views
        // and the presenter must exist before the dispatch at the end of onCreate.
        doSetContentView();
        setStatusBar();
        doInitViews();
        doRegisterSubViews();
        doSetPresenter();
        // Passes the intent that started the activity on to the overload, which dispatches to the
        // presenter and the sub-views.
        onCreate(savedInstanceState, getIntent());
    }

    /** Hands onCreate to the presenter and then to each sub-view, after giving it this activity. */
    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        if (mPresenter != null) {
            mPresenter.onCreate(savedInstanceState, intent);
        }
        for (IViewBase subView : mSubViews) {
            // Sub-views get their host here, just before their own onCreate, and not when they are
            // registered.
            subView.setActivity(this);
            subView.onCreate(savedInstanceState, intent);
        }
    }

    public void registerSubView(IViewBase subView) {
        mSubViews.add(subView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find_view(int id) {
        return findViewById(id);
    }

    @Override
    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    @Override
    public P getPresenter() {
        return mPresenter;
    }

    /** An activity is its own host, so this is ignored. */
    @Override
    public void setActivity(AppCompatActivity activity) {
    }

    @Override
    public AppCompatActivity getActivity_() {
        // Sub-views receive this same object through setActivity in onCreate.
        return this;
    }

    public void showProgress() {
        // No dialog is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(this);
        }
        mProgressDialog.show();
    }

    public void hideProgress() {
        // The isShowing check makes a hide without a show, or a second hide, do nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
        for (IViewBase subView : mSubViews) {
            subView.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        for (IViewBase subView : mSubViews) {
            subView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        for (IViewBase subView : mSubViews) {
            subView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
        for (IViewBase subView : mSubViews) {
            subView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed and the presenter and sub-views are torn down before
        // super.onDestroy, the reverse of the other callbacks, which call super first.
        hideProgress();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        for (IViewBase subView : mSubViews) {
            subView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
        for (IViewBase subView : mSubViews) {
            subView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // super runs first, so outState already holds the framework's view state before the
        // presenter and sub-views add theirs; all of them write into the same Bundle, so their
        // keys must not collide.
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            mPresenter.onSaveInstanceState(outState);
        }
        for (IViewBase subView : mSubViews) {
            subView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mPresenter != null) {
            mPresenter.onRestoreInstanceState(savedInstanceState);
        }
        for (IViewBase subView : mSubViews) {
            subView.onRestoreInstanceState(savedInstanceState);
        }
    }

    /** The presenter, then each sub-view, may consume the press; the first true stops the rest. */
    @Override
    public boolean onBackButtonPressed() {
        if (mPresenter != null && mPresenter.onBackButtonPressed()) {
            return true;
        }
        for (IViewBase subView : mSubViews) {
            if (subView.onBackButtonPressed()) {
                return true;
            }
        }
        // Reached only when nothing consumed the press, so onBackPressed falls back to the default
        // behaviour.
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!onBackButtonPressed()) {
            super.onBackPressed();
        }
    }
}
