/*
 * Shows which phone and WeChat are bound to the account and lets the user bind them. initData
 * reads the token and user id, wires the click targets, registers for EventBus and asks for the
 * binding list, whose answer relabels the phone and WeChat rows. Binding WeChat sends an OAuth
 * request tagged with REQ_STATE; the matching WechatEvent, delivered on the main thread, sends a
 * bind request, and a successful bind reloads the list. onDestroyActivity unregisters and drops
 * the presenter, which the event and success handlers check for.
 */
package com.ralrorex.hiyin.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.event.WechatEvent;
import com.ralrorex.hiyin.module.mine.contract.AccountSafeContract;
import com.ralrorex.hiyin.module.mine.presenter.AccountSafePresenter;
import com.ralrorex.hiyin.network.bean.AccountBindWriteBean;
import com.ralrorex.hiyin.network.bean.BindListBean;
import com.ralrorex.hiyin.network.bean.WeChatInfoBean;
import com.ralrorex.hiyin.network.bean.WeChatUserBean;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.wxapi.WXManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号与安全: the bound phone and WeChat as the server lists them, the entries to bind (or change)
 * the phone number by SMS code, to bind WeChat and to cancel the account.
 */
public class AccountSafeActivity extends BaseActivity implements AccountSafeContract.View {

    /** OAuth state of this screen's WeChat requests; other screens' answers are ignored. */
    private static final String REQ_STATE = "wechat_sdk_account_bind";

    private AccountSafePresenter mPresenter;
    private String mToken;
    private String mUserId;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AccountSafeActivity.class));
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_account_safe;
    }

    @Override
    public void initToolBar() {
        com.ralrorex.hiyin.utils.StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new AccountSafePresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Token and user id are read once here and reused for every request on this screen.
        mToken = SharedPreferenceUtils.getInstance(mActivity).getString("login_token");
        mUserId = SharedPreferenceUtils.getInstance(mActivity).getString("user_id");
        ((TextView) findViewById(R.id.tv_title)).setText("账号与安全");
        ((TextView) findViewById(R.id.tv_safe_phone)).setText("绑定手机号");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_safe_phone).setOnClickListener(this);
        findViewById(R.id.tv_safe_wechat).setOnClickListener(this);
        findViewById(R.id.tv_safe_logout).setOnClickListener(this);
        // Registration has to come before any OAuth request so the WechatEvent is received;
        // onDestroyActivity undoes it.
        EventBus.getDefault().register(this);
        // Until this answer arrives the phone row shows the default label set above.
        mPresenter.bindList(mToken, mUserId);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_safe_phone) {
            PhoneNumberBindActivity.start(this);
        } else if (view.getId() == R.id.tv_safe_wechat) {
            // Without the WeChat app no request is sent, so no WechatEvent follows.
            if (!WXManager.isWXAppInstalled()) {
                showToast("您还未安装微信客户端");
            } else {
                WXManager.sendOauthRequest(REQ_STATE);
            }
        } else if (view.getId() == R.id.tv_safe_logout) {
            LogoutAccountActivity.start(this);
        }
    }

    /** WeChat granted the sign-in: the account is bound to that WeChat user. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatBind(WechatEvent event) {
        // Answers to other screens' WeChat requests, or ones arriving after destroy, are ignored.
        if (!REQ_STATE.equals(event.reqState) || mPresenter == null) {
            return;
        }
        AccountBindWriteBean bean = new AccountBindWriteBean();
        bean.setUserId(mUserId);
        // Type 1 is the value sent for this WeChat bind; the unionid from the event names the
        // WeChat user.
        bean.setType(1);
        bean.setUnionId(event.mWXUserInfo.unionid);
        // The loading indicator stays until accountBindSuccess or accountBindFail hides it.
        showLoading();
        mPresenter.accountBind(mToken, bean);
    }

    @Override
    public void bindListSuccess(BindListBean bindListBean) {
        // A null or empty phone keeps the bind label, otherwise part of the number is hidden;
        // isBindWeChat 1 reads as bound, any other value as not bound.
        String phone = bindListBean.getPhone();
        ((TextView) findViewById(R.id.tv_safe_phone)).setText(TextUtils.isEmpty(phone) ? "绑定手机号" : "手机号  " + StringUtils.hidePartNumber(phone));
        ((TextView) findViewById(R.id.tv_safe_wechat)).setText(bindListBean.getIsBindWeChat() == 1 ? "微信  已绑定" : "微信  未绑定");
    }

    @Override
    public void bindListFail(String message) {
        showToast(message);
    }

    /**
     * Nothing to do here: the bind uses the unionid carried by the event.
     */
    @Override
    public void getWeChatInfoSuccess(WeChatInfoBean weChatInfoBean) {
    }

    @Override
    public void getWeChatInfoFail(String message) {
        showToast(message);
    }

    @Override
    public void getWeChatUserInfoSuccess(WeChatUserBean weChatUserBean) {
    }

    @Override
    public void getWeChatUserInfoFail(String message) {
        showToast(message);
    }

    @Override
    public void accountBindSuccess() {
        hideLoading();
        showToast("绑定成功");
        // Reloading the list turns the WeChat row to bound.
        if (mPresenter != null) {
            mPresenter.bindList(mToken, mUserId);
        }
    }

    @Override
    public void accountBindFail(String message) {
        hideLoading();
        showToast(message);
    }

    @Override
    public void onDestroyActivity() {
        EventBus.getDefault().unregister(this);
        // Cleared so a late event or callback finds no presenter and returns.
        mPresenter = null;
    }
}
