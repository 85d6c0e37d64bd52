package com.ralrorex.hiyin.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseActivity;

/**
 * 账号与安全: the entries to bind (or change) the phone number by SMS code and to cancel the account.
 */
public class AccountSafeActivity extends BaseActivity {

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
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("账号与安全");
        ((TextView) findViewById(R.id.tv_safe_phone)).setText("绑定手机号");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_safe_phone).setOnClickListener(this);
        findViewById(R.id.tv_safe_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_safe_phone) {
            PhoneNumberBindActivity.start(this);
        } else if (view.getId() == R.id.tv_safe_logout) {
            LogoutAccountActivity.start(this);
        }
    }

    @Override
    public void onDestroyActivity() {
    }
}
