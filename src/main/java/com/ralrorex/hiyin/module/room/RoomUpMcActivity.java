/*
 * Shows a paged list of the room's users who are not currently on a seat, and returns the tapped
 * user's id together with the requested seat id as this screen's result. The start method passes
 * the room and seat ids as extras, and initData reads them. initData then asks the presenter for
 * page 1 and wires pull-to-refresh and load-more to further requests. The presenter answers
 * through roomUserListSuccess or roomUserListFail, which advance or roll back pageNum and fill
 * mDataBeanList. The adapter reads mDataBeanList directly, so every change to it must be followed
 * by notifyDataSetChanged. onResume closes the screen once the room manager reports no live room
 * and no room id.
 */
package com.ralrorex.hiyin.module.room;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.custom_view.CommIconsView;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.room.contract.RoomUpMcContract;
import com.ralrorex.hiyin.module.room.presenter.RoomUpMcPresenter;
import com.ralrorex.hiyin.network.bean.RoomUserListBean;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.StatusBarUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RoomUpMcActivity extends BaseActivity implements RoomUpMcContract.View {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_item)
    RecyclerView mRvItem;
    @BindView(R.id.empty)
    RelativeLayout empty;//空
    private RoomUpMcPresenter mPresenter;
    private String mToken;
    private UpMcAdapter mUpMcAdapter;
    /**
     * Shared between the success callback, which fills it, and the adapter, which renders it by
     * position.
     */
    private List<RoomUserListBean.DataBean> mDataBeanList = new ArrayList<>();
    private String mRoomId;
    private String mSeatId;

    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout page_refreshLayout;//刷新控件
    /**
     * Stays 0 until the first successful response, so a load-more before then sees 1 < 0 as false
     * and only finishes with no more data.
     */
    int mAllPages;//总页数
    /**
     * Advanced before each load-more request and stepped back by one when that request fails.
     */
    int pageNum = 1;//当前页面码
    int pageSize = 20;//每页数量

    private final static String KEY_SEAT_ID = "seat_id";
    private final static String KEY_ROOM_ID = "room_id";

    /**
     * The caller receives the picked user through its activity result under the given requestCode;
     * the two ids travel as the "room_id" and "seat_id" extras.
     */
    public static void start(Activity activity, String roomId, String seatId, int requestCode) {
        Intent intent = new Intent(activity, RoomUpMcActivity.class);
        intent.putExtra(KEY_ROOM_ID, roomId);
        intent.putExtra(KEY_SEAT_ID, seatId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_room_up_mc;
    }

    @Override
    public void initToolBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(RoomUpMcActivity.this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new RoomUpMcPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without extras both ids stay null, and the first request below is still sent with a null
        // room id.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mRoomId = getIntent().getExtras().getString(KEY_ROOM_ID);
            mSeatId = getIntent().getExtras().getString(KEY_SEAT_ID);
        }
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotFastClick()) finish();
            }
        });
        mToken = SharedPreferenceUtils.getInstance(mActivity).getString("login_token");
        // The same constant 0 is passed as the third argument in all three requests in this
        // method.
        mPresenter.roomUserList(mToken, mRoomId, 0, pageNum, pageSize);

        // 设置是否开启头部伸展
        page_refreshLayout.setEnableHeaderTranslationContent(true);
        //刷新事件
        page_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh clears the no-more-data state left by an earlier last-page load, so
                // load-more works again afterwards.
                page_refreshLayout.setNoMoreData(false);//当已加载全部数据时调用setNoMoreData(true)
                pageNum = 1;
                mPresenter.roomUserList(mToken, mRoomId, 0, pageNum, pageSize);
            }
        });
        // 加载事件
        page_refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with mAllPages = 3 and pageNum = 2, page 3 is requested. With pageNum =
                // 3, no request is sent and the footer is marked finished.
                if (pageNum < mAllPages) {
                    pageNum += 1;
                    mPresenter.roomUserList(mToken, mRoomId, 0, pageNum, pageSize);
                } else {
                    page_refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        mRvItem.setLayoutManager(new LinearLayoutManager(mActivity));
        mUpMcAdapter = new UpMcAdapter();
        mRvItem.setAdapter(mUpMcAdapter);
    }

    @Override
    public void onDestroyActivity() {
        mPresenter = null;
    }

    @Override
    public void roomUserListSuccess(RoomUserListBean roomUserListBean) {
        hideLoading();
        try {
            if (page_refreshLayout != null) {
                page_refreshLayout.finishLoadMore(true);
                page_refreshLayout.finishRefresh(true);
            }
            // Both spinners are already stopped, so a response without data leaves the list and
            // pageNum as they were.
            if (roomUserListBean == null || roomUserListBean.getData() == null) {
                return;
            }
            // The total page count is refreshed from every response, so a shrinking or growing
            // room updates the load-more limit.
            mAllPages = roomUserListBean.getData().pages;

            // Page 1 replaces the list, and later pages append to it.
            if (pageNum == 1) mDataBeanList.clear();

            // Example: pages = 1 with pageNum = 1 marks the footer as finished right after the
            // first load.
            if (pageNum >= mAllPages) {
                // 防止分页获取的数量不足20条再次刷新的时候再次调用刷新无意义的问题
                page_refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // 某用户不在麦位上把这个用户加入集合
            for (int i = 0; i < roomUserListBean.getData().list.size(); i++) {
                // Users whose isOnSeat is 1 are skipped, so a page can add fewer than pageSize
                // rows, or none at all.
                if (roomUserListBean.getData().list.get(i).getIsOnSeat() != 1) {
                    mDataBeanList.add(roomUserListBean.getData().list.get(i));
                }
            }
            // The empty view and the list are toggled from the accumulated list, not from this
            // page alone.
            if (mDataBeanList.size() == 0) {
                empty.setVisibility(View.VISIBLE);
                mRvItem.setVisibility(View.GONE);
            } else {
                empty.setVisibility(View.GONE);
                mRvItem.setVisibility(View.VISIBLE);
            }

            if (mUpMcAdapter != null) mUpMcAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Any exception thrown above is only printed to standard output and is not rethrown.
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void roomUserListFail(String msg) {
        hideLoading();
        if (page_refreshLayout != null) {
            page_refreshLayout.finishLoadMore(false);
            page_refreshLayout.finishRefresh(false);
        }
        // Rolling back lets the next load-more request the same page again. Example: load-more
        // moved pageNum from 1 to 2, the failure sets it back to 1, and the retry asks for 2. A
        // failed refresh leaves page 1 unchanged.
        if (pageNum > 1) pageNum -= 1;
        showToast(msg);
    }

    class UpMcAdapter extends RecyclerView.Adapter<UpMcAdapter.UpMcViewHolder> {

        @Override
        public UpMcAdapter.UpMcViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UpMcViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_user_info, parent, false));
        }

        @Override
        public void onBindViewHolder(UpMcAdapter.UpMcViewHolder holder, int position) {
            // The icon is loaded as a circle only when the thumbnail URL is non-empty.
            if (!TextUtils.isEmpty(mDataBeanList.get(position).getThumbIconUrl())) {
                ImageLoad.loadImageCircle(getActivity(), mDataBeanList.get(position).getThumbIconUrl(), holder.mIvIcon);
            }
            holder.mTvName.setText(mDataBeanList.get(position).getNickName());
            StringUtils.setNickNameStyle(holder.mTvName, mDataBeanList.get(position).getVip());
            holder.icons.setIconData(mDataBeanList.get(position).getAge(),
                    mDataBeanList.get(position).getSex(),
                    mDataBeanList.get(position).getPlutocratLevel(),
                    mDataBeanList.get(position).getVip(),
                    mDataBeanList.get(position).getWealthLevel(),
                    mDataBeanList.get(position).getCharmLevel(),
                    mDataBeanList.get(position).getIsAuthentication());
            // The listener uses the position of this bind to pick the user, then ends the screen
            // with RESULT_OK carrying "userId" and the seat id received at start.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result is set and the screen finished only when
                    // StringUtils.isNotFastClick() returns true.
                    if (StringUtils.isNotFastClick()) {
                        Intent intent = new Intent();
                        intent.putExtra("userId", mDataBeanList.get(position).getUserId());
                        intent.putExtra("seatId", mSeatId);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataBeanList == null ? 0 : mDataBeanList.size();
        }

        class UpMcViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_icon)
            ImageView mIvIcon;
            @BindView(R.id.tv_name)
            TextView mTvName;
            @BindView(R.id.icons)
            CommIconsView icons;

            public UpMcViewHolder(View itemView) {
                super(itemView);
                // Fills the three annotated fields from this row's view through ButterKnife.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen closes only when both conditions hold: the room manager is not live and its
        // room id is empty.
        if (!NewRoomManager.getInstance().isLive() && TextUtils.isEmpty(NewRoomManager.getInstance().getRoomId())) {
            finish();
        }
    }
}
