package com.ralrorex.hiyin.mine;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.module.mvpframe.presenter.IPresenterBase;
import com.module.uiframe.view.IViewProgress;

import org.robolectric.Robolectric;

/** A view for a ProgressPresenter whose screen is still left out: tests record what it gets. */
abstract class ProgressScreen<P extends IPresenterBase> implements IViewProgress<P> {

    final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    public void showProgress() { }
    public void hideProgress() { }
    public void setPresenter(P p) { }
    public P getPresenter() { return null; }
    public void setActivity(AppCompatActivity a) { }
    public AppCompatActivity getActivity_() { return activity; }
    public void onCreate(Bundle b, Intent i) { }
    public void onStart() { }
    public void onResume() { }
    public void onPause() { }
    public void onStop() { }
    public void onDestroy() { }
    public void onActivityResult(int a, int b, Intent c) { }
    public void onSaveInstanceState(Bundle b) { }
    public void onRestoreInstanceState(Bundle b) { }
    public boolean onBackButtonPressed() { return false; }
}
