package com.module.mvpframe.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.module.mvpframe.presenter.IPresenterBase;

/**
 * View side of the MVP pair (activity, fragment or custom view). A host forwards its lifecycle to
 * its presenter and then to each registered sub-view.
 */
public interface IViewBase<P extends IPresenterBase> {

    void setPresenter(P presenter);

    P getPresenter();

    void setActivity(AppCompatActivity activity);

    AppCompatActivity getActivity_();

    void onCreate(Bundle savedInstanceState, Intent intent);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    /** True when the view, its presenter or a sub-view consumed the back press. */
    boolean onBackButtonPressed();
}
