/*
 * Shows whether teen mode is on and sends the typed password to the presenter to switch it. At
 * start the state comes from the cached user info, or 0 when there is none, and showTeenModel
 * stores it. A button click reads that stored state to choose between closing and opening. The
 * presenter calls showTeenModel again after a switch, which keeps the stored state and the labels
 * in step.
 */
package com.ralrorex.hiyin.module.teenager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.module.tools.util.ToastUtil;
import com.module.uiframe.view.IViewProgress;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.teenager.presenter.TeenagersSetPresenter;

/**
 * 青少年模式: shows whether the mode is on; a password turns it on, the same password turns it
 * off.
 */
public class TeenagersActivity extends BaseNewActivity<TeenagersSetPresenter> implements IViewProgress<TeenagersSetPresenter> {

    private TextView mTvStatus;
    private EditText mEtPwd;
    private TextView mTvOpen;
    /**
     * 1 means the mode is on; any other value is treated as off.
     */
    private int mTeenModel;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TeenagersActivity.class));
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_teenagers);
    }

    @Override
    public void doInitViews() {
        mTvStatus = find_view(R.id.tv_status);
        mEtPwd = find_view(R.id.et_pwd);
        mTvOpen = find_view(R.id.tv_open);
        find_view(R.id.iv_back).setOnClickListener(v -> finish());
        mTvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = mEtPwd.getText().toString().trim();
                // The input is trimmed first, so a password of only spaces counts as empty and
                // gets the enter-password toast.
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show("请输入密码");
                    return;
                }
                if (mTeenModel == 1) {
                    getPresenter().closeTeenager(pwd);
                } else {
                    getPresenter().openTeenager(pwd);
                }
            }
        });
        showTeenModel(UserCache.userInfo != null ? UserCache.userInfo.getTeenModel() : 0);
    }

    @Override
    public void doRegisterSubViews() {
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new TeenagersSetPresenter(this, this));
    }

    public void showTeenModel(int teenModel) {
        mTeenModel = teenModel;
        // The password box is cleared after each state change so the old password is not left in
        // the field.
        mEtPwd.setText("");
        mTvStatus.setText(teenModel == 1 ? "青少年模式已开启" : "青少年模式未开启");
        mTvOpen.setText(teenModel == 1 ? "关闭青少年模式" : "开启青少年模式");
    }
}
