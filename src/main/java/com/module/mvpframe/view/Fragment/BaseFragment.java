/*
 * A base fragment for the MVP layer that builds its view through four abstract hooks and then
 * passes each lifecycle event on to its presenter and its registered sub-views. onCreateView runs
 * the hooks in a fixed order: inflate, init views, register sub-views, set presenter. It then
 * starts the presenter and each sub-view with the host activity's intent. Each later callback goes
 * to the presenter first and then to the sub-views. Back presses stop at the first receiver that
 * consumes them. The shared state is root, mPresenter, activity and mSubViews.
 */
package com.module.mvpframe.view.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.module.mvpframe.presenter.IPresenterBase;
import com.module.mvpframe.view.IViewBase;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseFragment<P extends IPresenterBase> extends Fragment implements IViewBase<P> {

    /**
     * Holds the view returned by doInflateContentView; onCreateView returns this same view to the
     * framework.
     */
    public View root;

    @Override
    public void setPresenter(P mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public P getPresenter() {
        return this.mPresenter;
    }

    private P mPresenter;

    /**
     * Set in onAttach, so getActivity_() returns null before the fragment is attached;
     * onCreateView relies on it to read the host intent.
     */
    AppCompatActivity activity;

    @Override
    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public AppCompatActivity getActivity_() {
        return this.activity;
    }

    /**
     * The IViewBase start hook does nothing here, because the fragment starts its own presenter
     * and sub-views inside onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {

    }


    /**
     * A HashSet, so registering the same sub-view twice keeps one entry. Iteration order is not
     * registration order, so sub-views get callbacks in no fixed order. Entries are never removed.
     */
    private Set<IViewBase> mSubViews = new HashSet<>();

    public void registerSubView(IViewBase subView) {
        mSubViews.add(subView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        setActivity((AppCompatActivity) context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        root = doInflateContentView(inflater, container, savedInstanceState);

        doInitViews();

        // Sub-views must be registered here, before the loop below, or they never get setActivity
        // and onCreate.
        doRegisterSubViews();

        doSetPresenter();

        // doSetPresenter has just run, so a presenter set there is started here; if it left
        // mPresenter null, this step is skipped.
        if (mPresenter != null) mPresenter.onCreate(savedInstanceState, getActivity_().getIntent());

        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                // Each sub-view gets the activity before its onCreate, so it can use it during
                // start-up.
                subView.setActivity(getActivity_());
                subView.onCreate(savedInstanceState, getActivity_().getIntent());
            }
        }

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same pattern in each lifecycle method below: presenter first, then every sub-view.
        if (mPresenter != null) mPresenter.onStart();

        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                subView.onStart();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) mPresenter.onResume();

        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                subView.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) mPresenter.onPause();

        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                subView.onPause();
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) mPresenter.onStop();

        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                subView.onStop();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) mPresenter.onDestroy();

        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                subView.onDestroy();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) mPresenter.onActivityResult(requestCode, resultCode, data);

        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                subView.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) mPresenter.onSaveInstanceState(outState);

        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                subView.onSaveInstanceState(outState);
            }
        }
    }

    /**
     * This overrides the IViewBase method and is not a Fragment lifecycle callback, so it runs
     * only when some caller invokes it through IViewBase.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (mPresenter != null) {
            mPresenter.onRestoreInstanceState(savedInstanceState);
        }

        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                subView.onRestoreInstanceState(savedInstanceState);
            }
        }

    }

    /**
     * Returns true as soon as the presenter or one sub-view consumes the press, and the rest are
     * not asked. It returns false only if none consumes it, including when there is no presenter
     * and no sub-views.
     */
    @Override
    public boolean onBackButtonPressed() {
        if (mPresenter != null && mPresenter.onBackButtonPressed()) {
            return true;
        }
        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                if (subView.onBackButtonPressed()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onBackPressed(boolean finished) {

    }

    /**
     * The return type is inferred from the assignment target, so a wrong target type fails with
     * ClassCastException at the call site.
     */
    public <T extends View> T find_view(View view, int id) {
        return view.findViewById(id);
    }

    /**
     * The four hooks below are called in declaration order by onCreateView.
     */
    public abstract View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void doInitViews();

    public abstract void doRegisterSubViews();

    public abstract void doSetPresenter();
}
