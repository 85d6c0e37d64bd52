/*
 * Files a report on a target whose id and type arrive in the start intent. initData fetches the
 * report causes into a ReasonAdapter, and commit sends the user, target, type, picked cause and
 * typed text as one JSON body. Both requests go through post, which hands success to a Done
 * callback on the UI thread and turns failure into a toast, so a failed commit leaves the screen
 * open for another try.
 */
package com.ralrorex.hiyin.module.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.network.bean.ReportReasonBean;

import java.util.ArrayList;

/**
 * 举报 a user, room, post or guild: pick a cause from the server's list, describe it, send it.
 */
public class ReportActivity extends BaseActivity {

    private String mTargetId;
    private String mType;
    private ReasonAdapter mAdapter;
    private EditText mEtContent;

    public static void start(Context context, String targetId) {
        // The one-argument form reports a user.
        start(context, targetId, "REPORT_USER");
    }

    /** type: REPORT_USER, REPORT_ROOM, REPORT_POST or REPORT_GUILD. */
    public static void start(Context context, String targetId, String type) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("type", type);
        context.startActivity(intent);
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
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTargetId = getIntent().getStringExtra("targetId");
        // Either extra is null when the activity is started without start; a null one goes into
        // the commit JSON as null.
        mType = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.tv_title)).setText("举报");
        mEtContent = findViewById(R.id.et_report_content);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_report_commit).setOnClickListener(this);
        mAdapter = new ReasonAdapter((RecyclerView) findViewById(R.id.rv_report_reason));
        // Rows appear only after this answer; if it fails the list stays empty and every commit
        // stops at the selection check.
        post("/manageApi/tip-offs/getCauseList", "{\"type\":1}", new Done() {
            @Override
            public void ok(String result) {
                ReportReasonBean bean = HttpUtil.parseData(result, ReportReasonBean.class);
                mAdapter.setNewData(bean.getReasons());
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // selected starts at -1; this check keeps selectedCause from reading index -1.
        if (mAdapter.selected < 0) {
            showToast("请选择举报原因");
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("targetId", mTargetId);
        object.addProperty("targetType", mType);
        // The cause text itself is sent, not its row index.
        object.addProperty("reportCause", mAdapter.selectedCause());
        object.addProperty("content", mEtContent.getText().toString().trim());
        post("/manageApi/tip-offs/commit", object.toString(), new Done() {
            @Override
            public void ok(String result) {
                showToast("举报成功");
                // finish runs only on success; on failure post shows the server message and the
                // typed text stays.
                finish();
            }
        });
    }

    private interface Done {
        void ok(String result);
    }

    /**
     * Joins path onto the fixed base address and posts json; both HttpUtil callbacks are moved
     * onto the UI thread before they touch views or call done.
     */
    private void post(String path, String json, final Done done) {
        HttpUtil.doPost("https://api.app.example" + path, json, new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        done.ok(result);
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(msg);
                    }
                });
            }
        });
    }

    /**
     * The server's causes, listed in rv; a tap picks one (selected, -1 until then). The account
     * cancel screen lists its causes with it too.
     */
    static class ReasonAdapter extends BaseQuickAdapter<ReportReasonBean.Reason, BaseViewHolder> {

        /**
         * Row index into getData() of the picked cause, or -1 for none; setNewData does not reset
         * it.
         */
        int selected = -1;

        ReasonAdapter(RecyclerView rv) {
            super(R.layout.item_report_reason, new ArrayList<ReportReasonBean.Reason>());
            rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
            rv.setAdapter(this);
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    selected = position;
                    // Redraws every row, so the old row loses its filled marker and the new one
                    // gains it.
                    notifyDataSetChanged();
                }
            });
        }

        String selectedCause() {
            // Example: a tap on the third row sets selected to 2, and this returns the cause of
            // the list's third entry.
            return getData().get(selected).cause;
        }

        @Override
        protected void convert(BaseViewHolder helper, ReportReasonBean.Reason item) {
            // The filled circle marks the row whose adapter position equals selected; every other
            // row shows an empty one.
            helper.setText(R.id.tv_reason, (helper.getAdapterPosition() == selected ? "● " : "○ ") + item.cause);
        }
    }

    @Override
    public void onDestroyActivity() {
    }
}
