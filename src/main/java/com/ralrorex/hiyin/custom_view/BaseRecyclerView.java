/*
 * A RecyclerView that acts as the view half of an MVP pair. It holds a presenter and a set of
 * registered sub-views, and forwards each lifecycle callback, activity result, saved-state call
 * and back press to the presenter first, then to every sub-view. onCreate calls the subclass hooks
 * in a fixed order before the presenter and sub-views get onCreate. The activity set through
 * setActivity is handed to each sub-view during onCreate, so it must be set before onCreate runs.
 */
package com.ralrorex.hiyin.custom_view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.module.mvpframe.presenter.IPresenterBase;
import com.module.mvpframe.view.IViewBase;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class BaseRecyclerView<P extends IPresenterBase> extends RecyclerView implements IViewBase<P> {

    /**
     * Set by the subclass, normally from doSetPresenter through setPresenter; every forwarding
     * method skips it while it is null.
     */
    private P mPresenter;

    /**
     * A HashSet keeps a sub-view registered twice only once, and sub-views are visited in no fixed
     * order.
     */
    private Set<IViewBase> mSubViews = new HashSet<IViewBase>();

    AppCompatActivity activity;

    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    @Override
    public P getPresenter() {
        return mPresenter;
    }

    public abstract void doInflateContentView();

    public abstract void doInitViews();

    public void doRegisterSubViews() {
    }

    public abstract void doSetPresenter();

    @Override
    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public AppCompatActivity getActivity_() {
        return activity;
    }

    /**
     * 注册子view
     *
     * @param subView
     */
    public void registerSubView(IViewBase subView) {
        // Register from doRegisterSubViews; a sub-view added after onCreate has run misses
        // onCreate but still receives the later callbacks.
        mSubViews.add(subView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // Content is inflated before views are looked up, sub-views are registered before the loop
        // below reaches them, and the presenter is attached before its onCreate is called.
        doInflateContentView();
        doInitViews();
        doRegisterSubViews();
        doSetPresenter();
        if (mPresenter != null) {
            mPresenter.onCreate(savedInstanceState, intent);
        }
        if (!mSubViews.isEmpty()) {
            Iterator<IViewBase> subViews = mSubViews.iterator();
            while (subViews.hasNext()) {
                IViewBase element = subViews.next();
                // Each sub-view gets this view's activity before its own onCreate, so if no
                // activity was set, sub-views receive null.
                element.setActivity(getActivity_());
                element.onCreate(savedInstanceState, intent);
            }
        }
    }

    @Override
    public void onStart() {
        if (mPresenter != null) {
            mPresenter.onStart();
        }
        if (!mSubViews.isEmpty()) {
            Iterator<IViewBase> subViews = mSubViews.iterator();
            while (subViews.hasNext()) {
                IViewBase element = subViews.next();
                element.onStart();
            }
        }
    }

    @Override
    public void onResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        if (!mSubViews.isEmpty()) {
            Iterator<IViewBase> subViews = mSubViews.iterator();
            while (subViews.hasNext()) {
                IViewBase element = subViews.next();
                element.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        if (!mSubViews.isEmpty()) {
            Iterator<IViewBase> subViews = mSubViews.iterator();
            while (subViews.hasNext()) {
                IViewBase element = subViews.next();
                element.onPause();
            }
        }
    }

    @Override
    public void onStop() {
        if (mPresenter != null) {
            mPresenter.onStop();
        }
        if (!mSubViews.isEmpty()) {
            Iterator<IViewBase> subViews = mSubViews.iterator();
            while (subViews.hasNext()) {
                IViewBase element = subViews.next();
                element.onStop();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (!mSubViews.isEmpty()) {
            Iterator<IViewBase> subViews = mSubViews.iterator();
            while (subViews.hasNext()) {
                IViewBase element = subViews.next();
                element.onDestroy();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
        if (!mSubViews.isEmpty()) {
            Iterator<IViewBase> subViews = mSubViews.iterator();
            while (subViews.hasNext()) {
                IViewBase element = subViews.next();
                element.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mPresenter != null) {
            // The same bundle goes to the presenter and to every sub-view, so the keys they write
            // must not collide.
            mPresenter.onSaveInstanceState(outState);
        }
        if (!mSubViews.isEmpty()) {
            Iterator<IViewBase> subViews = mSubViews.iterator();
            while (subViews.hasNext()) {
                IViewBase element = subViews.next();
                element.onSaveInstanceState(outState);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        //诡异异常了解一下
        if (savedInstanceState == null) {
            // With a null bundle nothing is restored, not even the presenter or the sub-views.
            return;
        }
        // The super call resolves to RecyclerView's Parcelable overload; any exception from it is
        // discarded so that the presenter and sub-views are still restored.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {

        }
        if (mPresenter != null) {
            mPresenter.onRestoreInstanceState(savedInstanceState);
        }
        if (!mSubViews.isEmpty()) {
            Iterator<IViewBase> subViews = mSubViews.iterator();
            while (subViews.hasNext()) {
                IViewBase element = subViews.next();
                element.onRestoreInstanceState(savedInstanceState);
            }
        }
    }

    @Override
    public boolean onBackButtonPressed() {
        if (mPresenter != null) {
            // The presenter gets the first chance; the first handler that returns true stops the
            // search and the rest are not asked.
            if (mPresenter.onBackButtonPressed()) {
                return true;
            }
        }
        if (!mSubViews.isEmpty()) {
            Iterator<IViewBase> subViews = mSubViews.iterator();
            while (subViews.hasNext()) {
                IViewBase element = subViews.next();
                if (element.onBackButtonPressed()) {
                    return true;
                }
            }
        }
        // false tells the caller that nobody consumed the back press, which is also the result
        // with no presenter and no sub-views.
        return false;
    }

}
