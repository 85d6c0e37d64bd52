/*
 * An image button that hands every tap to a BackButtonPresenter's close(); it builds that
 * presenter from getActivity_() and itself, registers itself as its own click listener, and
 * inflates no layout of its own.
 */
package com.ralrorex.hiyin.custom_view.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralrorex.hiyin.custom_view.presenter.IPresenterBackButton;
import com.ralrorex.hiyin.custom_view.presenter.impl.BackButtonPresenter;
import com.ralrorex.hiyin.custom_view.view.IViewBackButton;
import com.module.mvpframe.view.customer_view.BaseImageView;

public class BackButton extends BaseImageView<IPresenterBackButton> implements IViewBackButton, View.OnClickListener {


    public BackButton(Context context) {
        super(context);
    }

    public BackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new BackButtonPresenter(getActivity_(), this));
    }

    @Override
    public void doInflateContentView() {

    }

    @Override
    public void doInitViews() {
        // Without this registration onClick never runs, because the class is its own listener.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // This relies on doSetPresenter having set the presenter before the first tap.
        getPresenter().close();
    }

}
