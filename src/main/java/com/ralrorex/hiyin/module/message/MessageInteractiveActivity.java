/*
 * Lists interactive notices in pages of 20 through MessageInteractivePresenter, which answers
 * through the contract's success, failure and removal methods. Pull-to-refresh goes back to page 1
 * and replaces the list. Load-more moves to the next page while the server's page count allows it,
 * and appends. Each row is a raw Gson JsonObject read by key. A long-press delete goes through the
 * presenter before the row is dropped in removeData, and the empty-state text swaps with the list
 * after each change.
 */
package com.ralrorex.hiyin.module.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.message.contract.MessageInteractiveContract;
import com.ralrorex.hiyin.module.message.presenter.MessageInteractivePresenter;
import com.ralrorex.hiyin.network.bean.InteractiveMsgBean;
import com.ralrorex.hiyin.view.popup.CommBottomPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动消息: who liked or commented on my posts, newest first; a long press deletes a notice.
 */
public class MessageInteractiveActivity extends BaseActivity implements MessageInteractiveContract.View {

    /**
     * Sent as the page size on every request.
     */
    private static final int PAGE_SIZE = 20;

    private MessageInteractivePresenter mPresenter;
    /**
     * Shared with the adapter by reference; each element is one notice as returned by the server.
     */
    private final List<JsonObject> mBeanList = new ArrayList<>();
    private BaseQuickAdapter<JsonObject, BaseViewHolder> mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvItem;
    private TextView mEmpty;
    /**
     * mPageNum is the 1-based page last requested. mAllPages is the page count from the last
     * success; it is 0 before any response, so an early load-more reports no more data.
     */
    private int mPageNum = 1;
    private int mAllPages;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MessageInteractiveActivity.class));
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_interactive_message;
    }

    @Override
    public void initToolBar() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new MessageInteractivePresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mRefreshLayout = findViewById(R.id.page_refreshLayout);
        mRvItem = findViewById(R.id.rv_item);
        mEmpty = findViewById(R.id.tv_empty_text);
        mRvItem.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<JsonObject, BaseViewHolder>(R.layout.item_interactive_message, mBeanList) {
            @Override
            protected void convert(final BaseViewHolder helper, JsonObject item) {
                // Absent or JSON-null keys show as empty text through text().
                helper.setText(R.id.tv_name, text(item, "nickName"));
                helper.setText(R.id.tv_message, text(item, "content"));
                helper.setText(R.id.tv_time, text(item, "createTime"));
                ImageLoad.loadImageCircle(MessageInteractiveActivity.this, text(item, "thumbIconUrl"), (ImageView) helper.getView(R.id.iv_head));
                helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The position is read at press time rather than bind time, so it follows
                        // rows shifted by earlier removals.
                        confirmDelete(helper.getAdapterPosition());
                        return true;
                    }
                });
            }
        };
        mRvItem.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            // Reset before loading, so interactiveMsgSuccess sees page 1 and clears the old rows.
            mPageNum = 1;
            load();
        });
        mRefreshLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {
            // Example: with 3 pages, on page 2 this requests page 3; on page 3 it marks no more
            // data and sends nothing.
            if (mPageNum < mAllPages) {
                mPageNum++;
                load();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        load();
    }

    private static String text(JsonObject item, String key) {
        // Returns empty text when the key is absent or JSON null, otherwise the value as a string.
        return item.has(key) && !item.get(key).isJsonNull() ? item.get(key).getAsString() : "";
    }

    private void load() {
        // The user id is read from shared preferences on each request; the page comes from
        // mPageNum.
        mPresenter.interactiveMsg(String.valueOf(PAGE_SIZE), SharedPreferenceUtil.getString("user_id"), mPageNum, PAGE_SIZE);
    }

    private void confirmDelete(final int position) {
        final CommBottomPopup popup = new CommBottomPopup(this, new String[]{getString(R.string.msg_delete_chat), getString(R.string.cancel)});
        popup.setListener(new CommBottomPopup.onListener() {
            @Override
            public void choicePos(int pos) {
                popup.dismiss();
                if (pos == 0) {
                    // Deletes by the row's "id" field and passes the position along so the
                    // presenter can hand it back to removeData.
                    mPresenter.deleteNotice(mBeanList.get(position).get("id").getAsInt(), position);
                }
            }
        });
        new XPopup.Builder(this).asCustom(popup).show();
    }

    @Override
    public void interactiveMsgSuccess(InteractiveMsgBean bean) {
        JsonObject data = JsonUtil.getBean(bean.data, JsonObject.class);
        // Refreshed on every success, so the load-more check always uses the latest count.
        mAllPages = data.get("pages").getAsInt();
        // Page 1 replaces the list; later pages append to it.
        if (mPageNum == 1) {
            mBeanList.clear();
        }
        JsonArray list = data.getAsJsonArray("list");
        for (int i = 0; i < list.size(); i++) {
            mBeanList.add(list.get(i).getAsJsonObject());
        }
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.finishRefresh();
        // Both finish calls are made because a response may answer either a refresh or a
        // load-more.
        mRefreshLayout.finishLoadMore();
        showEmpty();
    }

    @Override
    public void interactiveMsgFail(String msg) {
        showToast(msg);
        // Rolls the page back so the next load-more retries it. Example: page 3 fails, mPageNum
        // returns to 2, and the next load-more asks for 3 again. Page 1 never drops below 1.
        if (mPageNum > 1) {
            mPageNum--;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void removeData(int position) {
        mBeanList.remove(position);
        // Removes just that row instead of rebinding the whole list.
        mAdapter.notifyItemRemoved(position);
        showEmpty();
    }

    private void showEmpty() {
        mEmpty.setText(R.string.msg_no_interactive);
        mEmpty.setVisibility(mBeanList.isEmpty() ? View.VISIBLE : View.GONE);
        mRvItem.setVisibility(mBeanList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onDestroyActivity() {
    }
}
