package com.ralrorex.hiyin.activity.presenter;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.network.bean.UserSetBean;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.module.uiframe.view.IViewProgress;

/**
 * The main screen's presenter (minimal here: only what the mine screens and the user loader use).
 * The farm page URL, the audit flag and the user's settings, once the main screen has loaded them.
 */
public class MainPresenter extends ProgressPresenter<IViewProgress> {

    public static String farmUrl;
    public static int isAudit;
    public static UserSetBean mUserSet;

    public MainPresenter(AppCompatActivity activity, IViewProgress view) {
        super(activity, view);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    public void setUserInfo(UserBaseInfoBean bean) {
    }
}
