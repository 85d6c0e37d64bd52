/*
 * Help and feedback screen with rows that open the in-app browser, the advice screen or a WeChat
 * mini program, plus a back button. initData posts a ShowMusicPopEvent with 0 and hides the WeChat
 * service row. onClick dispatches on the view id, and each branch acts only when
 * StringUtils.isNotFastClick() returns true. That check comes on top of the debouncing already
 * done by the generated binding.
 */
package com.ralrorex.hiyin.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.base.Constant;
import com.ralrorex.hiyin.event.ShowMusicPopEvent;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.utils.StatusBarUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 帮助与反馈
 */
public class HelpActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.rl_comment_question)
    RelativeLayout mRlCommentQuestion;
    @BindView(R.id.rl_advice)
    RelativeLayout rmRAdvice;
    @BindView(R.id.rl_wx_service)
    RelativeLayout rl_wx_service;



    public static void start(Activity mActivity) {
        Intent intent = new Intent(mActivity, HelpActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public void initToolBar() {
        StatusBarUtil.setTransparentForImageView(this ,null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().post(new ShowMusicPopEvent(0));
        // Hidden from the start. Its id also has no case in onClick, so a click would fall to
        // default and do nothing.
        rl_wx_service.setVisibility(View.GONE);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_help;
    }

    @Override
    public void onDestroyActivity() {

    }

    @Override
    @OnClick({R.id.iv_back, R.id.rl_comment_question, R.id.rl_advice, R.id.iv_rgong, R.id.rl_wx_service})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if(StringUtils.isNotFastClick()) {
                    finish();
                }
                break;
            case R.id.iv_rgong:
                // Creates a WeChat API handle and registers the app id with it. It then sends a
                // request to launch the release build of the mini program at its index page.
                if(StringUtils.isNotFastClick()) {

                    // 通过WXAPIFactory工厂，获取IWXAPI的实例
                    IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");

                    // 将该app注册到微信
                    api.registerApp("YOUR_WX_APP_ID");

                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                    req.path = "pages/index/index";// 拉起小程序页面的路径
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    api.sendReq(req);

                }
                break;
            case R.id.rl_comment_question:
                if(StringUtils.isNotFastClick()) {
                    // Opens the in-app browser at Constant.HTTP_ROBOT.
                    BrowserActivity.start(mActivity, Constant.HTTP_ROBOT);
                }
                break;
            case R.id.rl_advice:
                if(StringUtils.isNotFastClick()) {
                    // Starts AdviceActivity from this activity.
                    AdviceActivity.start(mActivity);
                }
                break;
            default:
                break;
        }
    }
}
