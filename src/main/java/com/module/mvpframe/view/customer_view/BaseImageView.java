/*
 * An image view that joins the MVP lifecycle as a sub-view. The host calls onCreate, which runs
 * the three abstract hooks in a fixed order and then starts the presenter. Each later lifecycle,
 * result, saved-state and back-press call goes on to the presenter, but only when one has been
 * set. The activity given through setActivity is only stored for getActivity_, where subclass
 * hooks can read it.
 */
package com.module.mvpframe.view.customer_view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.module.mvpframe.presenter.IPresenterBase;
import com.module.mvpframe.view.IViewBase;

/**
 * An ImageView acting as an MVP sub-view. The host gives it the activity and then calls onCreate,
 * which builds the view and its presenter; later callbacks go to the presenter.
 */
public abstract class BaseImageView<P extends IPresenterBase> extends AppCompatImageView implements IViewBase<P> {

    private P mPresenter;

    private AppCompatActivity activity;

    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void doInflateContentView();

    public abstract void doInitViews();

    public abstract void doSetPresenter();

    @Override
    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    @Override
    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public AppCompatActivity getActivity_() {
        return activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // Content comes first, then views, then the presenter. The presenter's onCreate runs only
        // if doSetPresenter called setPresenter; without a presenter, every later callback does
        // nothing.
        doInflateContentView();
        doInitViews();
        doSetPresenter();
        if (mPresenter != null) {
            mPresenter.onCreate(savedInstanceState, intent);
        }
    }

    @Override
    public void onStart() {
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void onResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onStop() {
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mPresenter != null) {
            mPresenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (mPresenter != null) {
            mPresenter.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public boolean onBackButtonPressed() {
        // Short-circuits to false when there is no presenter, so the back press counts as not
        // consumed.
        return mPresenter != null && mPresenter.onBackButtonPressed();
    }
}
