package com.ralrorex.hiyin.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.activity.presenter.MainPresenter;

/**
 * The main screen with its bottom tabs. Minimal here (the feed area's copy): only the members the
 * feed's fragments use; the start area owns the full screen.
 */
public class MainActivity extends AppCompatActivity {

    private final MainPresenter mPresenter = new MainPresenter();

    public MainPresenter getPresenter() {
        return mPresenter;
    }
}
