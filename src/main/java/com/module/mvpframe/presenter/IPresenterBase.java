package com.module.mvpframe.presenter;

import android.content.Intent;
import android.os.Bundle;

/**
 * Presenter side of the MVP pair: receives the host's lifecycle callbacks.
 */
public interface IPresenterBase {

    void onCreate(Bundle savedInstanceState, Intent intent);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    /** True when the presenter consumed the back press. */
    boolean onBackButtonPressed();
}
