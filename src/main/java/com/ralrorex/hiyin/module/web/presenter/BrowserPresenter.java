package com.ralrorex.hiyin.module.web.presenter;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ralrorex.hiyin.module.web.view.IViewBrowser;

/**
 * Presenter of the in-app web page. The page itself (URL, JS bridge, payments) is driven by
 * BrowserActivity; the presenter only joins it to the MVP frame's lifecycle.
 */
public class BrowserPresenter extends ProgressPresenter<IViewBrowser> {

    public BrowserPresenter(AppCompatActivity activity, IViewBrowser view) {
        super(activity, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }
}
