/*
 * Shows a paged, pull-to-refresh list of winner records loaded from the server. onCreate, which
 * the constructor calls, binds the views and sizes a spacer to the status-bar height. It then
 * attaches SeaRecorderAllAdapter to mBeanList and requests page 1. After that, the refresh and
 * load-more listeners and getData drive loadWinners. pageNum and mAllPage hold the shared paging
 * state: the last page requested and the total page count from the latest response. Each
 * successful response either replaces the list (page 1) or appends to it, and switches between the
 * list and the empty view.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.MyLinearLayoutManager;
import com.ralrorex.hiyin.custom_view.view.impl.BackButton;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.adapter.SeaRecorderAllAdapter;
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

public class RoomSeaRecorderAllPopup extends BasePopupWindow implements View.OnClickListener {

    RecyclerView rv;
    RelativeLayout empty;
    ImageView ivEmptyIcon;
    TextView tvEmptyText;
    TextView tv_title;
    public int billie;
    BackButton iv_back;
    private SeaRecorderAllAdapter mAdapter;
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
    View view_statue;

    public RoomSeaRecorderAllPopup(Context context) {
        super(context);
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.room_sea_recorder_all);
    }

    protected void onCreate() {
        iv_back = findViewById(R.id.iv_back);
        rv = findViewById(R.id.rv);
        page_refreshLayout = findViewById(R.id.page_refreshLayout);
        ivEmptyIcon = findViewById(R.id.iv_empty_icon);
        tvEmptyText = findViewById(R.id.tv_empty_text);
        view_statue = findViewById(R.id.view_statue);
        empty = findViewById(R.id.empty);
        tv_title = findViewById(R.id.tv_title);
        iv_back.setOnClickListener(this);
        tv_title.setText("开奖记录");
        // Gives the spacer the status-bar height so the title row starts below the status bar.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) view_statue.getLayoutParams();
        linearLayoutParams.height=ScreenUtils.getStatusHeight(getContext());
        view_statue.setLayoutParams(linearLayoutParams);
        rv.setLayoutManager(new MyLinearLayoutManager(getContext()));
        mAdapter = new SeaRecorderAllAdapter(getContext(), mBeanList);
        rv.setAdapter(mAdapter);
        // Page 1 is requested straight away. The listeners attached below handle only later pull
        // and scroll gestures.
        loadWinners(pageNum);
        page_refreshLayout.setEnableHeaderTranslationContent(true);
        page_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                // Clears the no-more-data flag that an earlier last page set, so load-more works
                // again after the refresh.
                page_refreshLayout.setNoMoreData(false);
                loadWinners(pageNum);
                // The refresh animation ends after 200 ms whether or not the response has arrived
                // yet.
                page_refreshLayout.finishRefresh(200);
            }
        });
        page_refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with mAllPage 3, two load-more gestures request pages 2 and 3. A third
                // gesture finds 3 < 3 false and ends with no more data.
                if (pageNum < mAllPage) {
                    pageNum++;
                    loadWinners(pageNum);
                    // Load-more is marked finished immediately, and the new rows appear later when
                    // the response arrives.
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
     * The pageNum parameter shadows the field. The callback reads this captured value, so it
     * matches the page actually requested even if the field changes before the response.
     */
    private void loadWinners(int pageNum) {
        JsonObject data = new JsonObject();
        data.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        // Fifteen rows per page, so the pages value in the response counts pages of 15.
        data.addProperty("pageSize", 15);
        data.addProperty("pageNum", pageNum);
        HttpUtil.doPost("https://api.server.example" + "/giftApi/v2/phonograph/winners", data.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // The list and views are changed on the UI thread.
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomWheelListBean bean = HttpUtil.parseData(result, RoomWheelListBean.class);
                        // A response that fails to parse or has no page object is ignored. The
                        // list and paging state keep their previous values.
                        if (bean != null && bean.getDataPage() != null) {
                            mAllPage = bean.getDataPage().pages;
                            // Page 1 replaces the list. Any later page is appended to it.
                            if (pageNum == 1) {
                                mBeanList.clear();
                            }
                            int oldSize = mBeanList.size();
                            mBeanList.addAll(bean.getDataPage().list);
                            if (pageNum == 1) {
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // Only the appended range is announced. Example: 15 existing rows
                                // plus 15 new ones gives an insert at position 15 with a count of
                                // 15.
                                mAdapter.notifyItemRangeInserted(oldSize, mBeanList.size() - oldSize);
                            }
                            if (pageNum == 1) {
                                rv.scrollToPosition(0);
                            }
                            // Reaching the last page disables further load-more until a refresh or
                            // getData clears the flag.
                            if (pageNum == mAllPage) {
                                page_refreshLayout.setNoMoreData(true);
                            }
                            // A zero page count means the server has no records, so the empty view
                            // replaces the list.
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
            loadWinners(pageNum);
        }
    }

    @Override
    public void dismiss() {
        // The cast requires the popup to have been created with a RoomActivity context.
        super.dismiss();
        ((RoomActivity) getContext()).resumeSeaPopup();
    }

}
