/*
 * Shows one rule-explanation image, loaded from a URL, under a fixed title. start puts the URL in
 * the launching Intent as the "imageUrl" extra, and doInitViews reads it back. doInitViews uses
 * the fields that ButterKnife.bind fills in doSetContentView, so it must run after it.
 */
package com.ralrorex.hiyin.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.presenter.RuleImagePresenter;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.home.view.IViewRuleImage;
import com.ralrorex.hiyin.utils.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;

/**
 * 规则说明（图片）
 */

public class RuleImageActivity extends BaseNewActivity<RuleImagePresenter> implements IViewRuleImage{


    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * Callers must pass the URL here because doInitViews reads only this extra; a missing extra
     * gives a null URL.
     */
    public static void start(Context context, String imageUrl){
        Intent intent = new Intent(context,RuleImageActivity.class);
        intent.putExtra("imageUrl",imageUrl);
        context.startActivity(intent);
    }
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(getActivity_(), 0, null);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_rule_image);
        ButterKnife.bind(this);
    }

    @Override
    public void doInitViews() {
        tvTitle.setText(getString(R.string.vip_intro));
        String imageUrl = getIntent().getStringExtra("imageUrl");
        ImageLoad.loadImage(this, imageUrl, iv_bg, -1);
    }

    @Override
    public void doRegisterSubViews() {
        // The back button is cast to IViewBase before it is registered, so find_view must return a
        // view that implements it or the cast fails.
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }

    @Override
    public void doSetPresenter() {
        // The presenter gets this activity twice, once as context and once as its IViewRuleImage
        // view.
        setPresenter(new RuleImagePresenter(this,this));
    }
}
