/*
 * Shows a paged, pull-to-refresh list of the user's draw records inside a panel sized from the
 * screen width. onCreate, which the constructor calls after storing type, binds the views, sizes
 * the panel and title, attaches SeaRecorderAdapter to mBeanList and requests page 1 through
 * loadDrawRecords. The refresh and load-more listeners and getData then share pageNum and
 * mAllPage: the last page requested and the total page count from the latest response. Each
 * successful response replaces or extends mBeanList and switches between the list and the empty
 * view. Dismissing returns control to RoomActivity through resumeSeaPopup.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.MyLinearLayoutManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.adapter.SeaRecorderAdapter;
import com.ralrorex.hiyin.network.bean.RoomWheelListBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class RoomSeaRecorderPopup extends BasePopupWindow implements View.OnClickListener {
    private ImageView iv_blank;
    RecyclerView rv;
    RelativeLayout empty;
    ImageView ivEmptyIcon;
    TextView tvEmptyText;
    public int billie;
    public int type;
    private ImageView iv_back;
    private LinearLayout ll_content;
    private SeaRecorderAdapter mAdapter;
    SmartRefreshLayout page_refreshLayout;
    /**
     * One-based page counter. Refresh and getData reset it to 1, and load-more increments it only
     * while it is below mAllPage.
     */
    private int pageNum = 1;
    private List<RoomWheelListBean.DataBean> mBeanList = new ArrayList<>();
    /**
     * Total page count from the latest successful response. It stays 0 until one arrives, so
     * load-more reports no more data before the first page loads.
     */
    private int mAllPage;
    RelativeLayout ll_title;

    /**
     * type decides whether new rows reach the adapter; see the check in loadDrawRecords.
     */
    public RoomSeaRecorderPopup(Context context, int type) {
        super(context);
        this.type = type;
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.room_sea_recorder);
    }

    protected void onCreate() {
        iv_blank = findViewById(R.id.iv_blank);
        iv_back = findViewById(R.id.iv_back);
        ll_content = findViewById(R.id.ll_content);
        rv = findViewById(R.id.rv);
        page_refreshLayout = findViewById(R.id.page_refreshLayout);
        ivEmptyIcon = findViewById(R.id.iv_empty_icon);
        tvEmptyText = findViewById(R.id.tv_empty_text);
        ll_title = findViewById(R.id.ll_title);
        empty = findViewById(R.id.empty);
        iv_blank.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // ll_content is clickable but has no case in onClick, so taps inside the panel are
        // consumed and only iv_blank or iv_back close it.
        ll_content.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParams = ll_content.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        // The height keeps a 750:1100 ratio to the width. For example, a screen 720 px wide gives
        // 720 × 1100 / 750.0 = 1056 px.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 1100 / 750.0);
        ll_content.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) ll_title.getLayoutParams();
        // The title margin scales with the panel height. For example, 1056 × 0.0909… ≈ 96 px.
        linearLayoutParams.topMargin = (int) (layoutParams.height*0.09090909090909091);
        ll_title.setLayoutParams(linearLayoutParams);
        rv.setLayoutManager(new MyLinearLayoutManager(getContext()));
        mAdapter = new SeaRecorderAdapter(getContext(), mBeanList);
        rv.setAdapter(mAdapter);
        // Page 1 is requested straight away. The listeners below handle only later gestures.
        loadDrawRecords(pageNum);
        page_refreshLayout.setEnableHeaderTranslationContent(true);
        page_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                // Clears the no-more-data flag that an earlier last page set, so load-more works
                // again after the refresh.
                page_refreshLayout.setNoMoreData(false);
                loadDrawRecords(pageNum);
                // The refresh animation ends after 200 ms, independent of when the response
                // arrives.
                page_refreshLayout.finishRefresh(200);
            }
        });
        page_refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with mAllPage 2, one load-more requests page 2. The next gesture finds
                // 2 < 2 false and ends with no more data.
                if (pageNum < mAllPage) {
                    pageNum++;
                    loadDrawRecords(pageNum);
                    // Load-more finishes at once, and the rows are added later when the response
                    // arrives.
                    page_refreshLayout.finishLoadMore(true);
                } else {
                    page_refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_blank:
            case R.id.iv_back:
                dismiss();
                break;
        }
    }

    @Override
    public void onShowing() {
        super.onShowing();
    }

    /**
     * The pageNum parameter shadows the field. The callback uses this captured value, so the
     * clear, notify and last-page checks refer to the page that was requested.
     */
    private void loadDrawRecords(int pageNum) {
        JsonObject data = new JsonObject();
        data.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        // Fifteen rows per page, so the pages value in the response counts pages of that size.
        data.addProperty("pageSize", 15);
        data.addProperty("pageNum", pageNum);
        HttpUtil.doPost("https://api.server.example" + "/giftApi/v2/phonograph/drawRecord", data.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // The list and views are changed on the UI thread.
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomWheelListBean bean = HttpUtil.parseData(result, RoomWheelListBean.class);
                        // A response that fails to parse or has no page object is ignored, and the
                        // list and paging state keep their values.
                        if (bean != null && bean.getDataPage() != null) {
                            mAllPage = bean.getDataPage().pages;
                            if (pageNum == 1) {
                                mBeanList.clear();
                            }
                            int oldSize = mBeanList.size();
                            mBeanList.addAll(bean.getDataPage().list);
                            // For any other type, mBeanList still grows and the scroll, last-page
                            // and empty-view steps below still run. Only the adapter notification
                            // is skipped.
                            if (type == 1) {
                                if (pageNum == 1) {
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    // Only the appended range is announced. Example: 30 existing
                                    // rows plus 15 new ones gives an insert at position 30 with a
                                    // count of 15.
                                    mAdapter.notifyItemRangeInserted(oldSize, mBeanList.size() - oldSize);
                                }
                            }

                            if (pageNum == 1) {
                                rv.scrollToPosition(0);
                            }
                            // Reaching the last page disables load-more until a refresh or getData
                            // clears the flag.
                            if (pageNum == mAllPage) {
                                page_refreshLayout.setNoMoreData(true);
                            }
                            // A zero page count shows the empty view in place of the list.
                            if(mAllPage==0){
                                empty.setVisibility(View.VISIBLE);
                                rv.setVisibility(View.GONE);
                            }else {
                                empty.setVisibility(View.GONE);
                                rv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    /**
     * Reloads from page 1 and re-enables load-more. It does nothing if the refresh layout has not
     * been bound.
     */
    public void getData() {
        if(page_refreshLayout !=null){
            page_refreshLayout.setNoMoreData(false);
            pageNum = 1;
            loadDrawRecords(pageNum);
        }
    }

    @Override
    public void dismiss() {
        // The cast requires the popup to have been built with a RoomActivity context, or it throws
        // ClassCastException.
        super.dismiss();
        ((RoomActivity) getContext()).resumeSeaPopup();
    }

}
