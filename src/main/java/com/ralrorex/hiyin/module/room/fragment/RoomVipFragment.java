/*
 * Lists room users in a paged RecyclerView inside a SmartRefreshLayout and reacts to taps on rows.
 * The arguments type, typeUp and seatId pick the adapter mode, the data source and the tap
 * behaviour. RoomVipPresenter loads the data and calls back into refreshUsers,
 * refreshAuctionParTakeList, roomManagerListSuccess or roomManagerAddDeleteSuccess, which all
 * rebuild the shared mDataBeans list that the adapter displays. With typeUp 1, seatId 1 and room
 * type 77, the list comes from auctionPartakeList and has no paging. Otherwise pages are fetched
 * by number through fetchUser.
 */
package com.ralrorex.hiyin.module.room.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.event.RoomVipEvent;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.ralrorex.hiyin.module.mine.MemberActivity;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.adapter.RoomManagerAdapter;
import com.ralrorex.hiyin.module.room.presenter.RoomVipPresenter;
import com.ralrorex.hiyin.module.room.view.IViewRoomVip;
import com.ralrorex.hiyin.network.bean.RoomManagerAddDeleteWriteBean;
import com.ralrorex.hiyin.network.bean.RoomUserListBean;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.JsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoomVipFragment extends BaseNewFragment<RoomVipPresenter> implements IViewRoomVip, View.OnClickListener {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btn_open)
    Button btn_open;
    /**
     * Filled from the arguments in doInitViews; seatId stays -1 when no seat is targeted, which
     * turns off the seat action in the row click handler.
     */
    int typeUp;
    int type = 1;
    int seatId = -1;
    @BindView(R.id.ll_open_vip)
    LinearLayout ll_open_vip;


    private RoomManagerAdapter mAdapter;
    private List<RoomUserListBean.DataBean> mDataBeans = new ArrayList<>();
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout page_refreshLayout;

    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;

    /**
     * One-based page number of the last request; allPage is the server's page count taken from
     * refreshUsers, and the two together decide when load-more stops.
     */
    int pageNum = 1;
    int allPage;

    private Context mContext;

    public static RoomVipFragment newInstance(int type, int typeUp, int seatId) {
        RoomVipFragment fragment = new RoomVipFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("typeUp", typeUp);
        args.putInt("seatId", seatId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_room_vip, container, false);

        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void doRegisterSubViews() {
    }

    @Override
    public void doInitViews() {
        mContext = getContext();
        type = getArguments().getInt("type");
        typeUp = getArguments().getInt("typeUp");
        seatId = getArguments().getInt("seatId");
        ll_open_vip.setVisibility(View.GONE);
        btn_open.setOnClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adapter mode table: typeUp 0 in a room of type 77 gives 6 for type 1, else 5; typeUp 1,
        // 2, 3 give 7, 8, 9; anything else gives 1. So typeUp 0 in any other room type falls to
        // mode 1.
        if (typeUp == 0
                && NewRoomManager.getInstance().getCurrentRoomInfo() != null
                && NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 77) {
            if (type == 1) {
                mAdapter = new RoomManagerAdapter(getActivity_(), mDataBeans, 6);

            } else {
                mAdapter = new RoomManagerAdapter(getActivity_(), mDataBeans, 5);
            }

        } else if (typeUp == 1) {
            mAdapter = new RoomManagerAdapter(getActivity_(), mDataBeans, 7);
        } else if (typeUp == 2) {
            mAdapter = new RoomManagerAdapter(getActivity_(), mDataBeans, 8);
        }else if (typeUp == 3) {
            mAdapter = new RoomManagerAdapter(getActivity_(), mDataBeans, 9);
        } else {
            mAdapter = new RoomManagerAdapter(getActivity_(), mDataBeans, 1);

        }
        // The seat check comes first: with typeUp 1 and a seat set, any tapped child calls the
        // activity's upMcOrDownMc with that seat and the row's user, whatever view id was hit.
        mAdapter.setOnClickCallBack(new RoomManagerAdapter.OnClickCallBack() {
            @Override
            public void onclickChild(int id, int position) {
                if (typeUp == 1 && seatId != -1) {
                    ((RoomActivity) getActivity_()).getPresenter().upMcOrDownMc(seatId + "", 2, mDataBeans.get(position).getUserId() + "");
                    EventBus.getDefault().post(new RoomVipEvent());
                } else if (id == R.id.iv_icon) {
                    ((RoomActivity) mContext).getPresenter().roomUserInfo("" + mDataBeans.get(position).getUserId());
                    EventBus.getDefault().post(new RoomVipEvent());
                } else if (id == R.id.tv_set_identity) {
                    if (typeUp ==3){
                        //主持人管理
                        RoomManagerAddDeleteWriteBean roomManagerAddDeleteWriteBean = new RoomManagerAddDeleteWriteBean();
                        roomManagerAddDeleteWriteBean.setRoomId(NewRoomManager.getInstance().getRoomId());
                        roomManagerAddDeleteWriteBean.setTargetUserId(String.valueOf(mDataBeans.get(position).getUserId()));
                        // Toggles the row: a non-zero role sends type 0, role 0 sends type 1, and
                        // roomManagerAddDeleteSuccess branches on that same type when the result
                        // returns.
                        roomManagerAddDeleteWriteBean.setType(mDataBeans.get(position).getRole() != 0 ? 0 : 1);
                        roomManagerAddDeleteWriteBean.setRole(2);
                        roomManagerAddDeleteWriteBean.setUserId(UserCache.userId + "");
                        roomManagerAddDeleteWriteBean.setTargetNickName(mDataBeans.get(position).getNickName());
                        getPresenter().roomManagerAddDelete(roomManagerAddDeleteWriteBean, position);
                    }
                }
            }
        });
        rv.setAdapter(mAdapter);
        rv.setHasFixedSize(true);
        rv.setFocusableInTouchMode(false);
        rv.setFocusable(false);
        page_refreshLayout.setEnableHeaderTranslationContent(true);//内容跟着下拉
        // Pull-to-refresh clears the no-more-data flag and restarts at page 1, so the next
        // refreshUsers call replaces the list instead of appending to it.
        page_refreshLayout.setOnRefreshListener(refreshLayout -> {
            page_refreshLayout.setNoMoreData(false);
            pageNum = 1;

            if (typeUp == 1 && seatId == 1 && NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 77) {
                getPresenter().auctionPartakeList();
            } else {
                getPresenter().fetchUser(pageNum);
            }
            // The indicator is closed after 100 ms whether or not the data has arrived;
            // finishFresh closes it again when results come in.
            page_refreshLayout.finishRefresh(100);
        });
        page_refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The auction list has no pages, so load-more only advances paging on the
                // fetchUser path; e.g. with pageNum 2 and allPage 3, page 3 is requested, and at
                // pageNum 3 no more data is flagged.
                if (!(typeUp == 1 && seatId == 1 && NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 77)) {
                    if (pageNum < allPage) {
                        pageNum++;
                        getPresenter().fetchUser(pageNum);
                    } else {
                        page_refreshLayout.setNoMoreData(true);
                    }
                }
                page_refreshLayout.finishLoadMore(100);
            }
        });
    }

    @Override
    public void doSetPresenter() {
        // The presenter gets type and typeUp from this fragment's fields, which doInitViews sets
        // from the arguments; if that has not run yet, the defaults type 1, typeUp 0 and seatId -1
        // are what it gets and what picks the first fetch.
        setPresenter(new RoomVipPresenter(getActivity_(), this));
        getPresenter().type = type;
        getPresenter().typeUp = typeUp;

        if (typeUp == 1 && seatId == 1 && NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 77) {
            getPresenter().auctionPartakeList();
        } else {
            getPresenter().fetchUser(pageNum);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open:
                // Opens MemberActivity from the fragment's activity context and posts a
                // RoomVipEvent.
                MemberActivity.start((Activity) mContext);
                EventBus.getDefault().post(new RoomVipEvent());
                break;
        }
    }

    private void showEmpty() {
        rv.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
    }

    /**
     * Gets pageBean.total each time refreshUsers runs, before any filtering of the rows.
     */
    public interface OnlineNumberCallBack {
        void online(int num);
    }

    OnlineNumberCallBack onlineNumberCallBack;

    public void setOnlineNumberCallBack(OnlineNumberCallBack onlineNumberCallBack) {
        this.onlineNumberCallBack = onlineNumberCallBack;
    }

    @Override
    public void refreshUsers(RoomUserListBean.PageBean pageBean) {
        List<RoomUserListBean.DataBean> dataBeans = pageBean.list;
        allPage = pageBean.pages;
        if (onlineNumberCallBack != null) {
            onlineNumberCallBack.online(pageBean.total);
        }
        finishFresh();
        // On the last page the footer is switched to no more data at once, so the user is not
        // asked to pull again.
        if (allPage == pageNum) {
            page_refreshLayout.setNoMoreData(true);
        }
        List<RoomUserListBean.DataBean> beans = new ArrayList<>();
        if (dataBeans != null && dataBeans.size() > 0) {

            // Follows the existing rule: rows whose isOnSeat is 1 are dropped from this list.
            if (typeUp == 1 && seatId != -1) {
                //上麦队列 除去已上麦人员
                for (int j = 0; j < dataBeans.size(); j++) {
                    if (dataBeans.get(j).getIsOnSeat() != 1) {
                        beans.add(dataBeans.get(j));
                    }
                }
            } else if (typeUp==3){
                // typeUp 3 keeps only rows with role 0 or 2; other roles are not listed.
                for(int i=0;i<dataBeans.size();i++){
                    if(dataBeans.get(i).getRole()==0 || dataBeans.get(i).getRole()==2){
                        beans.add(dataBeans.get(i));
                    }
                }
            } else {
                beans.addAll(dataBeans);
            }


            // Size taken before any clear, used as the insert start for appended pages; e.g. 20
            // rows shown and page 2 gives 15 kept rows, so items 20 to 34 are reported inserted.
            int currentCount = mDataBeans.size();
            if (pageNum == 1) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(beans);
            if (mAdapter != null) {
                if (pageNum == 1) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.notifyItemRangeInserted(currentCount, beans.size());
                }
            }
            // Filtering can leave nothing even though the server returned rows, so the empty view
            // is decided from mDataBeans, not from dataBeans.
            if (mDataBeans.size() > 0) {
                rv.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            } else {
                showEmpty();
            }
        } else {
            // An empty later page keeps the rows already shown; only an empty first page switches
            // to the empty view.
            if (pageNum == 1) {
                showEmpty();
            }
        }

    }


    @Override
    public void finishFresh() {
        if (page_refreshLayout != null) {
            page_refreshLayout.finishRefresh();
            page_refreshLayout.finishLoadMore();

        }
    }

    @Override
    public void refreshAuctionParTakeList(List<MicStatus> list) {
        mDataBeans.clear();

        List<RoomUserListBean.DataBean> dataBeans = JsonUtil.getBean(JsonUtil.getJson(list), new TypeToken<List<RoomUserListBean.DataBean>>() {
        }.getType());

        for (int i = 0; i < dataBeans.size(); i++) {
            if (NewRoomManager.getInstance().getIndexByAccount("" + dataBeans.get(i).getUserId()) == -1) {
                mDataBeans.add(dataBeans.get(i));
            }
        }
        mAdapter.notifyDataSetChanged();
        if (mDataBeans.size() > 0) {
            rv.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        } else {
            rv.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void roomManagerListSuccess(RoomUserListBean roomUserListBean) {
        try {
            mDataBeans.clear();
            List<RoomUserListBean.DataBean> dataBeans = roomUserListBean.getDataList();
            if(dataBeans!=null && dataBeans.size()>0){
                mDataBeans.addAll(dataBeans);
            }
            for(int i=0;i<getPresenter().pageBean.list.size();i++){
                if(getPresenter().pageBean.list.get(i).getRole()==0){
                    mDataBeans.add(getPresenter().pageBean.list.get(i));
                }
            }
            mAdapter.notifyDataSetChanged();
            if (mDataBeans.size() > 0) {
                rv.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            } else {
                rv.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.getMessage();
        }

    }

    @Override
    public void roomManagerAddDeleteSuccess(RoomManagerAddDeleteWriteBean roomManagerAddDeleteWriteBean, int position) {
        // Type 0 removes the matching user by id and then refetches page 1 if the list is empty.
        // Other types set role 2 on the clicked row. Both branches forward the change through
        // ChatRoomManager.managerAddDelete, passing 0 or 1 as the last argument.
        if (roomManagerAddDeleteWriteBean.getType() == 0) {
            //删除主持人
            for (int i = 0; i < mDataBeans.size(); i++) {
                if (String.valueOf(mDataBeans.get(i).getUserId()).equals(roomManagerAddDeleteWriteBean.getTargetUserId())) {
                    // Removal is reported before the list changes, and the range after it is
                    // refreshed afterwards, so the rows below get their new positions for later
                    // clicks.
                    mAdapter.notifyItemRemoved(i);
                    mDataBeans.remove(i);
                    mAdapter.notifyItemRangeChanged(i, mDataBeans.size());
                    break;
                }
            }
            ChatRoomManager.managerAddDelete(roomManagerAddDeleteWriteBean.getRoomId(),
                    roomManagerAddDeleteWriteBean.getTargetUserId(),
                    roomManagerAddDeleteWriteBean.getTargetNickName(),
                    roomManagerAddDeleteWriteBean.getRole(),0);
            if (mDataBeans.size() == 0) {
                pageNum = 1;
                getPresenter().fetchUser(pageNum);
            }

        } else {
            //新增主持人
            mDataBeans.get(position).setRole(2);
            mAdapter.notifyItemChanged(position);
            ChatRoomManager.managerAddDelete(roomManagerAddDeleteWriteBean.getRoomId(),
                    roomManagerAddDeleteWriteBean.getTargetUserId(),
                    roomManagerAddDeleteWriteBean.getTargetNickName(),
                    roomManagerAddDeleteWriteBean.getRole(),1);
        }
    }
}
