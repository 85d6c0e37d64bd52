/*
 * Presenter for the achievement list screen, built on ProgressPresenter with the activity and its
 * IViewAchievementList view; it does nothing when started and reads no arguments from the
 * launching intent.
 */
package com.ralrorex.hiyin.module.mine.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.module.mine.view.IViewAchievementList;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class AchievementListPresenter extends ProgressPresenter<IViewAchievementList> {

    public AchievementListPresenter(AppCompatActivity activity, IViewAchievementList view) {
        super(activity, view);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }
}
