package com.module.uiframe.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.appcompat.app.AppCompatActivity;

import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;
import com.module.uiframe.view.IViewProgress;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Presenter bound to one activity and one progress view. onCreate reads the start intent through
 * doGetArgsFromIntent before the subclass continues; loaders started here are dropped when the
 * presenter is destroyed.
 */
public abstract class ProgressPresenter<V extends IViewProgress> implements IPresenterProgress {

    /** Worker threads for loaders; daemon threads, so they never keep the process alive. */
    private static final ExecutorService LOADER_EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ProgressLoader");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final AppCompatActivity context;
    private final V view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<ProgressLoader> loaders = new SparseArray<>();

    public ProgressPresenter(AppCompatActivity context, V view) {
        this.context = context;
        this.view = view;
    }

    public AppCompatActivity getContext() {
        return context;
    }

    public V getView() {
        return view;
    }

    /** Reads the extras this presenter needs; called at the start of onCreate. */
    public abstract void doGetArgsFromIntent(Intent intent);

    /**
     * Runs loader with args, replacing (and silencing) a loader still running under the same id.
     */
    public void restartLoader(final int id, final Bundle args, final ProgressLoader loader) {
        ProgressLoader old = loaders.get(id);
        if (old != null) {
            old.cancel();
        }
        loaders.put(id, loader);
        LOADER_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Object data = loader.isCancelled() ? null : loader.loadInBackground(args);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loader.isCancelled()) {
                            return;
                        }
                        if (loaders.get(id) == loader) {
                            loaders.remove(id);
                        }
                        loader.onLoadFinished(data);
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        doGetArgsFromIntent(intent);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        for (int i = 0; i < loaders.size(); i++) {
            loaders.valueAt(i).cancel();
        }
        loaders.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public boolean onBackButtonPressed() {
        return false;
    }
}
