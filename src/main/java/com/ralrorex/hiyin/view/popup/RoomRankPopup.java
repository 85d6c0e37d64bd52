/*
 * Shows a room leaderboard popup with two boards (charm and contribution) and three periods (day,
 * week, yesterday). The constructor binds the views, marks the charm board and the day period as
 * selected, and asks the hosting RoomActivity's presenter for data. The result comes back through
 * freshRank, which refills the list that RoomRankAdapter renders. The fields type and rankType
 * hold the current selection: setType and setRankType update them together with the tab styling,
 * and every tab change or pull-to-refresh calls roomContribute to reload. The context must be a
 * RoomActivity, since it is cast both for the progress indicator and for the presenter.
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
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.adapter.RoomRankAdapter;
import com.ralrorex.hiyin.network.bean.RoomContributeBean;
import com.lxj.xpopup.util.XPopupUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class RoomRankPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * Backing list shared with mAdapter; freshRank replaces its contents in place, so the adapter
     * keeps the same reference.
     */
    private List<RoomContributeBean.DataBean> mBeanList;
    private RoomRankAdapter mAdapter;
    /**
     * Period selection: 1 is day, 2 is week and 3 is yesterday, matching the ll_day, ll_week and
     * ll_yes_today tabs in onClick.
     */
    int type = 1;
    /**
     * Board selection: 2 makes roomContribute call getRank, and any other value makes it call
     * getCharm.
     */
    int rankType = 1;
    private TextView tv_meiLi;
    private TextView tv_contribute;
    private View vv_meiLi_line;
    private View vv_contribute_line;
    private RecyclerView mRvItem;
    private NestedScrollView ntc;
    private SmartRefreshLayout page_refreshLayout;
    private RelativeLayout empty;
    private ImageView iv_blank;

    private LinearLayout ll_day;
    private LinearLayout ll_week;
    private LinearLayout ll_yes_today;
    private TextView tv_week;
    private TextView tv_day;
    private TextView tv_yes_today;

    public RoomRankPopup(Context context) {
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
        tv_contribute = findViewById(R.id.tv_contribute);
        vv_meiLi_line = findViewById(R.id.vv_meiLi_line);
        vv_contribute_line = findViewById(R.id.vv_contribute_line);
        mRvItem = findViewById(R.id.rv_item);
        ntc = findViewById(R.id.ntc);
        page_refreshLayout = findViewById(R.id.page_refreshLayout);

        empty = findViewById(R.id.empty);

        ll_day = findViewById(R.id.ll_day);
        ll_week = findViewById(R.id.ll_week);
        ll_yes_today = findViewById(R.id.ll_yes_today);
        tv_week = findViewById(R.id.tv_week);
        tv_day = findViewById(R.id.tv_day);
        tv_yes_today = findViewById(R.id.tv_yes_today);
        ll_day.setOnClickListener(this);
        ll_week.setOnClickListener(this);
        ll_yes_today.setOnClickListener(this);
        tv_meiLi.setOnClickListener(this);
        tv_contribute.setOnClickListener(this);

        ((RoomActivity) getContext()).showProgress();
        mAdapter = new RoomRankAdapter(getContext(), mBeanList);
        mRvItem.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvItem.setAdapter(mAdapter);
        // Sets the initial selection and its styling before the first request, so roomContribute
        // reads type 1 and rankType 1.
        setType(1);
        setRankType(1);
        page_refreshLayout.setEnableHeaderTranslationContent(true);
        // Only pull-to-refresh is enabled; the whole list arrives in one result, with no paging.
        page_refreshLayout.setEnableLoadMore(false);

        page_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                roomContribute();
            }
        });
        roomContribute();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_rank);
    }

    //获取最大高度
    public int getMaxHeight() {
        // Returns 70% of the screen height, truncated to int; for example, a 2000 px screen gives
        // 1400 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
    }

    @Override
    public BasePopupWindow setMaxHeight(int maxHeight) {
        // The passed value is ignored, so the popup is always capped at getMaxHeight.
        return super.setMaxHeight(getMaxHeight());
    }

    private void roomContribute() {
        // A stored type of 4 is reset to 0 before the request is built.
        if (type == 4) {
            type = 0;
        }
        // The period goes to the presenter with 3 (yesterday) translated to 4, while day and week
        // pass through as 1 and 2; rankType alone decides which presenter call is made.
        if (rankType == 2) {
            ((RoomActivity) getContext()).getPresenter().getRank(type == 3 ? 4 : type);
        } else {
            ((RoomActivity) getContext()).getPresenter().getCharm(type == 3 ? 4 : type);
        }
    }

    /**
     * Ends any refresh animation and the progress indicator, then either shows the empty view or
     * swaps in the new list, handing currentGuildMember to the adapter before redrawing.
     */
    public void freshRank(RoomContributeBean.DataPage bean) {
        List<RoomContributeBean.DataBean> list = bean.list;
        if (page_refreshLayout != null) {
            page_refreshLayout.finishRefresh();
        }
        ((RoomActivity) getContext()).hideProgress();
        // On an empty result the old entries stay in mBeanList, but they are hidden along with the
        // scroll container.
        if (list.size() == 0) {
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_day://日榜
                // Each case reloads only when the selection actually changes, so tapping the
                // active tab sends no request.
                if (type != 1) {
                    setType(1);
                    roomContribute();
                }
                break;
            case R.id.ll_week://周榜
                if (type != 2) {
                    setType(2);
                    roomContribute();
                }
                break;
            case R.id.ll_yes_today://昨日榜
                if (type != 3) {
                    setType(3);
                    roomContribute();
                }
                break;
            case R.id.tv_meiLi://魅力榜
                if (rankType != 1) {
                    setRankType(1);
                    roomContribute();
                }
                break;
            case R.id.tv_contribute://贡献榜
                if (rankType != 2) {
                    setRankType(2);
                    roomContribute();
                }
                break;
        }
    }

    private void setRankType(int rankType) {
        tv_meiLi.setSelected(rankType == 1);
        // The selected board label is drawn at 17sp and the other at 15sp; the underline uses
        // INVISIBLE rather than GONE, so the header keeps its layout.
        tv_meiLi.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(rankType == 1 ? R.dimen.text_size_17sp : R.dimen.text_size_15sp));
        vv_meiLi_line.setVisibility(rankType == 1 ? View.VISIBLE : View.INVISIBLE);
        tv_contribute.setSelected(rankType == 2);
        tv_contribute.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(rankType == 2 ? R.dimen.text_size_17sp : R.dimen.text_size_15sp));
        vv_contribute_line.setVisibility(rankType == 2 ? View.VISIBLE : View.INVISIBLE);
        this.rankType = rankType;
    }

    private void setType(int type) {
        tv_day.setSelected(type == 1);
        // The selected period is drawn at 15sp and the others at 14sp; sizes are read as pixels
        // from dimension resources and applied with COMPLEX_UNIT_PX, so no further scaling is
        // added.
        tv_day.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(type == 1 ? R.dimen.text_size_15sp : R.dimen.text_size_14sp));
        tv_week.setSelected(type == 2);
        tv_week.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(type == 2 ? R.dimen.text_size_15sp : R.dimen.text_size_14sp));
        tv_yes_today.setSelected(type == 3);
        tv_yes_today.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(type == 3 ? R.dimen.text_size_15sp : R.dimen.text_size_14sp));
        this.type = type;
    }
}
