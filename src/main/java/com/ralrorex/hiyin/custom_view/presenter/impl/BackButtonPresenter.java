/*
 * Holds the activity and view passed at construction. Only close() does work, forwarding to the
 * activity's back handling. Every lifecycle callback is empty, and onBackButtonPressed declines
 * the event.
 */
package com.ralrorex.hiyin.custom_view.presenter.impl;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.custom_view.presenter.IPresenterBackButton;
import com.ralrorex.hiyin.custom_view.view.IViewBackButton;

/**
 * Presenter of BackButton: close() acts like the system back key on the activity, so the
 * activity's own back handling (open popups, fragments) still applies.
 */
public class BackButtonPresenter implements IPresenterBackButton {

    private final AppCompatActivity mActivity;
    private final IViewBackButton mView;

    public BackButtonPresenter(AppCompatActivity activity, IViewBackButton view) {
        mActivity = activity;
        mView = view;
    }

    @Override
    public void close() {
        // A null activity makes close() do nothing instead of throwing.
        if (mActivity != null) {
            mActivity.onBackPressed();
        }
    }

    /**
     * The lifecycle hooks are empty; the presenter keeps no state beyond its two final references.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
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
        // Returning false reports the back event as not consumed by this presenter.
        return false;
    }
}
