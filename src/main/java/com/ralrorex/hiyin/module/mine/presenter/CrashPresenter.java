/*
 * Presenter for the crash screen, built on ProgressPresenter with the activity and its IViewCrash
 * view; starting it and handing it the launching intent both do nothing.
 */
package com.ralrorex.hiyin.module.mine.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.module.mine.view.IViewCrash;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class CrashPresenter extends ProgressPresenter<IViewCrash> {

    public CrashPresenter(AppCompatActivity activity, IViewCrash view) {
        super(activity, view);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }
}
