package com.ralrorex.hiyin.module.room;

import android.content.Context;
import android.content.Intent;

import com.module.mvpframe.view.IViewBase;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;

/**
 * Tells the user how to get a room of their own, when the room check (code 201) says they may not
 * open one themselves yet.
 */
public class OpenAboutActivity extends BaseNewActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, OpenAboutActivity.class));
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_open_about);
    }

    @Override
    public void doInitViews() {
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }

    @Override
    public void doSetPresenter() {
    }
}
