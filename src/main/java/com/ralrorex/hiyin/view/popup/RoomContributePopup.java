/*
 * Shows a paged contribution ranking for one target user in the current room, inside a popup
 * capped at 70% of screen height. The constructor wires the views, the list adapter and the
 * pull-to-refresh callbacks, shows the activity's progress indicator, then requests page 1. Every
 * request goes through roomContribute, whose response is handled on the UI thread and passed to
 * refreshContribute. The refresh and load-more listeners move pageNum, and the response handler
 * sets allPages. The popup's context is cast to RoomActivity for the progress indicator, so the
 * popup must be opened from that activity.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.adapter.RoomContributeAdapter;
import com.ralrorex.hiyin.network.bean.RoomContributeBean;
import com.google.gson.JsonObject;
import com.lxj.xpopup.util.XPopupUtils;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * @Description 贡献榜
 */
public class RoomContributePopup extends BasePopupWindow implements View.OnClickListener {




    private RoomContributeAdapter mAdapter;

    /**
     * Rows of all pages loaded so far. The list is cleared only when page 1 arrives, and later
     * pages are appended to it.
     */
    private List<RoomContributeBean.DataBean> mBeanList = new ArrayList<>();
    private RecyclerView mRvItem;
    private NestedScrollView ntc;
    private RelativeLayout empty;
    private ImageView iv_blank;
    private SmartRefreshLayout page_refreshLayout;
    /**
     * pageNum is the page the next request asks for, starting at 1. allPages is the page count
     * from the latest response and stays 0 until a response arrives.
     */
    int pageNum = 1;
    int pageSize = 30;
    int allPages;
    /**
     * Target user, sent as toUserId in every ranking request.
     */
    String userId;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_contribute);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Screen height times 0.7, truncated to an int: a 2000 px screen gives 1400.
     */
    public int getMaxHeight() {
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
    }

    /**
     * Ignores the requested height and applies the 70% cap from getMaxHeight instead.
     */
    @Override
    public BasePopupWindow setMaxHeight(int height) {
        return super.setMaxHeight(getMaxHeight());
    }

    public RoomContributePopup(Context context,String userId) {
        super(context);
        this.userId =userId;
        page_refreshLayout = findViewById(R.id.page_refreshLayout);
        mRvItem = findViewById(R.id.rv_item);
        ntc = findViewById(R.id.ntc);
        empty = findViewById(R.id.empty);
        iv_blank = findViewById(R.id.iv_blank);
        iv_blank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ((RoomActivity) getContext()).showProgress();
        mAdapter = new RoomContributeAdapter(getContext(), mBeanList);
        mRvItem.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvItem.setAdapter(mAdapter);

        page_refreshLayout.setEnableHeaderTranslationContent(true);
        // Pull-up loading is enabled, so the load-more listener below fetches later pages.
        page_refreshLayout.setEnableLoadMore(true);
        // Pull-down restarts at page 1 and clears the no-more-data mark so that load-more works
        // again. The spinner closes after 100 ms without waiting for the response; when page 1
        // returns, refreshContribute replaces the list.
        page_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                page_refreshLayout.setNoMoreData(false);
                roomContribute();
                page_refreshLayout.finishRefresh(100);
            }
        });
        page_refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Stops at the last page the server reported: with 3 pages, pulls fetch pages 2
                // and 3, and the next pull only marks no more data. Before any response arrives,
                // allPages is 0, so any pull-up is marked as exhausted.
                if (pageNum >= allPages) {
                    page_refreshLayout.finishLoadMoreWithNoMoreData();//完成加载并标记没有更多数据
                } else {
                    pageNum++;
                    roomContribute();
                }
                // The load-more spinner closes after 100 ms whatever the request outcome.
                page_refreshLayout.finishLoadMore(100);
            }
        });
        // First request, for page 1.
        roomContribute();
    }


    /**
     * 贡献榜
     */
    private void roomContribute() {
        JsonObject object = new JsonObject();
        // Integer.valueOf throws NumberFormatException if the cached user id is not numeric.
        object.addProperty("userId", Integer.valueOf(UserCache.userId));
        object.addProperty("toUserId", userId);
        object.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        // pageNum is read when the request is built, so the listeners must set it before calling.
        object.addProperty("pageNum", pageNum);
        object.addProperty("pageSize", pageSize);
        HttpUtil.doPost("https://api.voicehub.example/voiceApi/devote/v1/reward/rank",
                object.toString(),
                new BaseStringCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The response is handled inside runOnUiThread because it changes views.
                        // If the popup has no context, nothing happens.
                        if (getContext() != null) {
                            getContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((RoomActivity) getContext()).hideProgress();
                                    RoomContributeBean bean = HttpUtil.parseData(result, RoomContributeBean.class);
                                    // A missing body or dataPage leaves the list unchanged, but
                                    // the progress indicator is still hidden.
                                    if (bean != null && bean.getDataPage() != null) {
                                        refreshContribute(bean.getDataPage());
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (getContext() != null) {
                            getContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((RoomActivity) getContext()).hideProgress();
                                    ToastUtil.show(message);
                                    // A failure on any page, not only the first, swaps the list
                                    // for the empty view.
                                    empty.setVisibility(View.VISIBLE);
                                    ntc.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 刷新贡献榜
     */
    private void refreshContribute(RoomContributeBean.DataPage data) {
        // Stores the server's page count for the load-more check. When the current page is the
        // last one (for example pages 3 and pageNum 3), pull-up is marked as exhausted at once.
        allPages = data.pages;
        if (allPages <= pageNum) {
            page_refreshLayout.finishLoadMoreWithNoMoreData();//完成加载并标记没有更多数据
        }
        // An empty first page shows the empty view and leaves the old rows in mBeanList. An empty
        // later page falls through and appends nothing.
        if (pageNum == 1 && data.list.size() == 0) {
            empty.setVisibility(View.VISIBLE);
            ntc.setVisibility(View.GONE);
            return;
        }
        empty.setVisibility(View.GONE);
        ntc.setVisibility(View.VISIBLE);
        // Page 1 replaces the list and later pages append. E.g. 30 rows held plus 30 new ones
        // gives an insertion notice for positions 30 to 59.
        if (pageNum == 1) {
            mBeanList.clear();
        }
        int lastCount = mBeanList.size();
        mBeanList.addAll(data.list);
        if (mAdapter != null) {
            if (pageNum == 1) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyItemRangeInserted(lastCount, data.list.size());
            }
        }
    }

}
