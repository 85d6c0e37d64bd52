package com.ralrorex.hiyin.activity.presenter;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.module.home.view.IViewRuleImage;
import com.module.uiframe.presenter.impl.ProgressPresenter;

/**
 * Presenter of RuleImageActivity. The screen only shows the image named by its intent, so there is
 * nothing to load here.
 */
public class RuleImagePresenter extends ProgressPresenter<IViewRuleImage> {

    public RuleImagePresenter(AppCompatActivity context, IViewRuleImage view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }
}
