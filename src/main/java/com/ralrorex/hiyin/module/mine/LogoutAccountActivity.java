/*
 * Cancels the signed-in account in two server steps routed through LogoutAccountPresenter.
 * initData asks for the cause list, which fills a ReasonAdapter borrowed from ReportActivity, and
 * a tap on commit sends the picked cause and the typed reason. The screen reuses the report layout
 * and its view ids and only changes the title. On success it clears the session and replaces the
 * task with the login screen; on either failure it only shows the server's message, so the user
 * stays here and can try again.
 */
package com.ralrorex.hiyin.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.loginapi.UserManage;
import com.ralrorex.hiyin.module.mine.contract.LogoutAccountContract;
import com.ralrorex.hiyin.module.mine.presenter.LogoutAccountPresenter;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.network.bean.LogoutAccountWriteBean;
import com.ralrorex.hiyin.network.bean.ReportReasonBean;
import com.ralrorex.hiyin.socketmanager.WsManagerRoomAndChat;

/**
 * 注销账号: pick a cause from the server's list, say why, and cancel the account; then the app
 * signs out as SetActivity's logout does.
 */
public class LogoutAccountActivity extends BaseActivity implements LogoutAccountContract.View {

    /** The cause list the server keeps for cancelling an account (type 1 is reports). */
    static final int CAUSE_TYPE = 2;
    private LogoutAccountPresenter mPresenter;
    /**
     * Holds the cause rows and which one is picked; selected stays -1 until the user taps a row.
     */
    private ReportActivity.ReasonAdapter mAdapter;
    private EditText mEtContent;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LogoutAccountActivity.class));
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_report;
    }

    @Override
    public void initToolBar() {
        com.ralrorex.hiyin.utils.StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new LogoutAccountPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("注销账号");
        mEtContent = findViewById(R.id.et_report_content);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_report_commit).setOnClickListener(this);
        mAdapter = new ReportActivity.ReasonAdapter((RecyclerView) findViewById(R.id.rv_report_reason));
        // The answer comes back through reportReasonSuccess or reportReasonFail; until then the
        // list is empty and commit stops at the no-selection check.
        mPresenter.reportReason(CAUSE_TYPE);
    }

    @Override
    public void onClick(View view) {
        // Only the back button and commit have this listener, so any click that is not back is a
        // commit.
        if (view.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // -1 means no row was tapped; checking first keeps selectedCause from indexing the list
        // with -1.
        if (mAdapter.selected < 0) {
            showToast("请选择注销原因");
            return;
        }
        LogoutAccountWriteBean bean = new LogoutAccountWriteBean();
        bean.userId = String.valueOf(UserCache.userId);
        bean.cause = mAdapter.selectedCause();
        // The typed reason may be empty; only the cause is required.
        bean.content = mEtContent.getText().toString().trim();
        mPresenter.logoutAccount(bean.userId, bean);
    }

    @Override
    public void reportReasonSuccess(ReportReasonBean reasonBean) {
        mAdapter.setNewData(reasonBean.getReasons());
    }

    @Override
    public void reportReasonFail(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(message);
            }
        });
    }

    @Override
    public void logoutAccountSuccess() {
        showToast("账号已注销");
        // Room, socket and stored login are cleared before the login screen opens; the flags drop
        // every activity of the old task, so back cannot return to the cancelled account's
        // screens.
        NewRoomManager.getInstance().quitRoom();
        WsManagerRoomAndChat.getInstance().disconnect();
        UserManage.getInstance().loginOut();
        Intent intent = new Intent();
        intent.setClassName(this, "com.ralrorex.hiyin.module.login.LoginActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void logoutAccountFail(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(message);
            }
        });
    }

    @Override
    public void onDestroyActivity() {
    }
}
