/*
 * Shows a room ranking popup with one fixed board and three periods (day, week, total), loading
 * its data directly over HTTP rather than through the activity's presenter. The constructor binds
 * the views, selects the total period (type 3), copies type into RoomRankStatusAdapter and fires
 * the first request. Each period change or pull-to-refresh repeats that through roomContribute.
 * Responses are posted to the UI thread and handed to freshRank, which refills the list shared
 * with the adapter or shows the empty view. getContext() is used both as a RoomActivity for
 * hideProgress and for runOnUiThread.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.adapter.RoomRankStatusAdapter;
import com.ralrorex.hiyin.network.bean.RoomContributeBean;
import com.google.gson.JsonObject;
import com.lxj.xpopup.util.XPopupUtils;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class RoomRankStatusPopup extends BasePopupWindow implements View.OnClickListener {
    private List<RoomContributeBean.DataBean> mBeanList;
    private RoomRankStatusAdapter mAdapter;
    /**
     * Period selection: 1 is day, 2 is week and 3 is total; mAdapter.type is kept equal to it.
     */
    int type = 1;
    private TextView tv_meiLi;
    private RecyclerView mRvItem;
    private NestedScrollView ntc;
    private SmartRefreshLayout page_refreshLayout;
    private RelativeLayout empty;
    private ImageView iv_blank;

    private LinearLayout ll_day;
    private LinearLayout ll_week;
    private LinearLayout ll_total_day;
    private TextView tv_week;
    private TextView tv_day;
    private TextView tv_total_day;

    public RoomRankStatusPopup(Context context) {
        super(context);
        mBeanList = new ArrayList<>();
        iv_blank = findViewById(R.id.iv_blank);
        iv_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_meiLi = findViewById(R.id.tv_meiLi);
        mRvItem = findViewById(R.id.rv_item);
        ntc = findViewById(R.id.ntc);
        page_refreshLayout = findViewById(R.id.page_refreshLayout);

        empty = findViewById(R.id.empty);

        ll_day = findViewById(R.id.ll_day);
        ll_week = findViewById(R.id.ll_week);
        ll_total_day = findViewById(R.id.ll_total_day);
        tv_week = findViewById(R.id.tv_week);
        tv_day = findViewById(R.id.tv_day);
        tv_total_day = findViewById(R.id.tv_total_day);
        ll_day.setOnClickListener(this);
        ll_week.setOnClickListener(this);
        ll_total_day.setOnClickListener(this);
        tv_meiLi.setOnClickListener(this);

        mAdapter = new RoomRankStatusAdapter(getContext(), mBeanList);
        mRvItem.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvItem.setAdapter(mAdapter);
        // Total is the default period, so the first request is sent with type 0 (see
        // roomContribute).
        setType(3);
        // There is only one board, so its label is always styled as selected.
        setRankType();
        page_refreshLayout.setEnableHeaderTranslationContent(true);
        page_refreshLayout.setEnableLoadMore(false);

        page_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                roomContribute();
            }
        });
        // The adapter gets the period before any rows are bound.
        mAdapter.type = type;
        roomContribute();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_status_rank);
    }

    //获取最大高度
    public int getMaxHeight() {
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
    }

    @Override
    public BasePopupWindow setMaxHeight(int maxHeight) {
        return super.setMaxHeight(getMaxHeight());
    }

    /**
     * A null page or a null list is treated as empty, and any exception thrown while updating the
     * views is caught and only printed.
     */
    public void freshRank(RoomContributeBean.DataPage bean) {
        try {
            if (page_refreshLayout != null) {
                page_refreshLayout.finishRefresh();
            }
            ((RoomActivity) getContext()).hideProgress();
            List<RoomContributeBean.DataBean> list = bean != null ? bean.list : null;
            // On an empty result the old entries remain in mBeanList but are hidden along with the
            // scroll container.
            if (list == null || list.size() == 0) {
                empty.setVisibility(View.VISIBLE);
                ntc.setVisibility(View.GONE);
            } else {
                empty.setVisibility(View.GONE);
                ntc.setVisibility(View.VISIBLE);
                mBeanList.clear();
                mBeanList.addAll(list);
                if (mAdapter != null) {
                    mAdapter.currentGuildMember = bean.currentGuildMember;
                    mAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_day:
                // The adapter's type is updated before the request, so rows redrawn by the next
                // freshRank use the new period; a tap on the active period sends nothing.
                if (type != 1) {
                    setType(1);
                    mAdapter.type = type;
                    roomContribute();
                }
                break;
            case R.id.ll_week:
                if (type != 2) {
                    setType(2);
                    mAdapter.type = type;
                    roomContribute();
                }
                break;
            case R.id.ll_total_day:
                if (type != 3) {
                    setType(3);
                    mAdapter.type = type;
                    roomContribute();
                }
                break;

        }
    }

    private void setRankType() {
        // Always drawn at 17sp, the size the other popup uses for a selected board label.
        tv_meiLi.setSelected(true);
        tv_meiLi.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.text_size_17sp));
    }

    private void setType(int type) {
        tv_day.setSelected(type == 1);
        // The selected period is drawn at 15sp and the others at 14sp, read as pixels and applied
        // with COMPLEX_UNIT_PX.
        tv_day.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(type == 1 ? R.dimen.text_size_15sp : R.dimen.text_size_14sp));
        tv_week.setSelected(type == 2);
        tv_week.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(type == 2 ? R.dimen.text_size_15sp : R.dimen.text_size_14sp));
        tv_total_day.setSelected(type == 3);
        tv_total_day.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(type == 3 ? R.dimen.text_size_15sp : R.dimen.text_size_14sp));
        this.type = type;
    }

    /**
     * Builds a JSON body for the first page of up to 50 entries and posts it; no later pages are
     * requested, so the ranking shows at most 50 rows.
     */
    public void roomContribute() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        jsonObject.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        jsonObject.addProperty("pageNum", 1);
        jsonObject.addProperty("pageSize", 50);
        // Total (3) is sent as 0, while day and week pass through as 1 and 2.
        jsonObject.addProperty("type", type == 3 ? 0 : type);
        HttpUtil.doPost("https://api.example/voiceApi/room/ranking/dedicate", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String json) {
                // View updates are posted with runOnUiThread because the callback may arrive off
                // the main thread; when getContext() returns null, the result is dropped.
                if (getContext() != null) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing and freshRank both run on the UI thread inside this
                            // runnable.
                            RoomContributeBean bean = HttpUtil.parseData(json, RoomContributeBean.class);
                            freshRank(bean.getDataPage());
                        }
                    });
                }
            }

            @Override
            public void onFailure(int errorNum, String errorMsg) {
                if (getContext() != null) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (page_refreshLayout != null) {
                                page_refreshLayout.finishRefresh();
                            }
                            ToastUtil.show(errorMsg);
                        }
                    });
                }
            }
        });
    }
}
