package com.module.uiframe.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.module.uiframe.presenter.IPresenterProgress;

/**
 * One background load started by ProgressPresenter.restartLoader: loadInBackground runs on a
 * worker thread, then onLoadFinished gets its result on the main thread, unless the loader was
 * replaced (same id restarted) or its presenter destroyed in between.
 */
public abstract class ProgressLoader<D, P extends IPresenterProgress> {

    private final Context context;
    private final P presenter;
    private volatile boolean cancelled;

    public ProgressLoader(Context context, P presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public Context getContext() {
        return context;
    }

    public P getPresenter() {
        return presenter;
    }

    public abstract D loadInBackground(Bundle bundle);

    public abstract void onLoadFinished(D data);

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
