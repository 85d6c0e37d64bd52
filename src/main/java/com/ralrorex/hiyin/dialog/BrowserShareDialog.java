/*
 * Bottom popup with four share targets for one link and its title, description and picture: WeChat
 * chat, WeChat Moments, QQ and QQ Zone. The constructor stores the share data, and onCreate binds
 * the four rows once the popup content exists. onClick hands the data to the WeChat or QQ helper
 * and then closes the popup.
 */
package com.ralrorex.hiyin.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.qqapi.QQManager;
import com.ralrorex.hiyin.wxapi.WXManager;
import com.lxj.xpopup.core.BottomPopupView;
import com.module.tools.util.ToastUtil;

/**
 * @describe 点击分享弹窗
 */
public class BrowserShareDialog extends BottomPopupView implements View.OnClickListener {
    private Activity mContext;
    private String title, content, picUrl, url;
    private LinearLayout ll_weixin, ll_qq, ll_wechat_circle, ll_qq_zone;

    /**
     * The argument order is url first, then title, content and picUrl, which differs from the
     * order the fields are declared in.
     */
    public BrowserShareDialog(@NonNull Activity context, String url, String title, String content, String picUrl) {
        super(context);
        mContext = context;
        this.title = title;
        this.content = content;
        this.picUrl = picUrl;
        this.url = url;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views can only be found after super.onCreate has inflated the layout from
        // getImplLayoutId.
        initViews();
    }

    public void initViews() {
        ll_weixin = findViewById(R.id.ll_weixin);
        ll_qq = findViewById(R.id.ll_qq);
        ll_wechat_circle = findViewById(R.id.ll_wechat_circle);
        ll_qq_zone = findViewById(R.id.ll_qq_zone);
        ll_qq_zone.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        ll_wechat_circle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_weixin:
                // Without the WeChat app, a toast is shown and the method returns early, so the
                // popup stays open for another choice.
                if (!WXManager.isWXAppInstalled()) {
                    ToastUtil.show("您还未安装微信客户端");
                    return;
                }
                // false targets a chat; true, in the Moments branch below, targets Moments.
                WXManager.shareToWechat(false, url, title, content, picUrl);
                break;

            case R.id.ll_qq:
                // The QQ targets have no install check here and go straight to the helper with the
                // activity.
                QQManager.shareToQQ(mContext, url, title, content, picUrl);
                break;

            case R.id.ll_wechat_circle:
                if (!WXManager.isWXAppInstalled()) {
                    ToastUtil.show("您还未安装微信客户端");
                    return;
                }
                WXManager.shareToWechat(true, url, title, content, picUrl);
                break;

            case R.id.ll_qq_zone:
                QQManager.shareToQQZone(mContext, url, title, content, picUrl);
                break;
        }
        // Reached for every id the switch does not return from, including ids it does not match.
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.share_dialog_browser;
    }
}
