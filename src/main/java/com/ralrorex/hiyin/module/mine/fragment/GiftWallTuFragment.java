/*
 * Shows one grid of gift catalogue entries for a user, chosen by the type and toUserId received
 * through newInstance. onActivityCreated copies both into the GiftWallTuPresenter made in
 * doSetPresenter, sets up a fixed three-column grid and asks the presenter to load data.
 * refreshGift, the IViewGiftWallTu callback, pushes the presenter's mRoomGiftData to the host when
 * it is a GiftWallActivity, then shows the list or an empty message. The parent can call
 * refreshGiftUserInfo to push that data again.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.chico.android.image.util.GridDecoration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.module.mine.GiftWallActivity;
import com.ralrorex.hiyin.module.mine.adapter.GiftWallTuAdapter;
import com.ralrorex.hiyin.module.mine.presenter.GiftWallTuPresenter;
import com.ralrorex.hiyin.module.mine.view.IViewGiftWallTu;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.ralrorex.hiyin.utils.PXUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物图鉴列表页
 */
public class GiftWallTuFragment extends BaseNewFragment<GiftWallTuPresenter> implements IViewGiftWallTu{

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.empty)
    RelativeLayout empty;
    private GiftWallTuAdapter mAdapter;
    /**
     * The same list instance the adapter is built with; refreshGift refills it in place before
     * notifying the adapter.
     */
    private List<RoomGiftListBean.DataBean> mGiftListBean = new ArrayList<>();


    /**
     * Stores type as an int and toUserId as a string for onActivityCreated; without this factory
     * the argument bundle there is null.
     */
    public static GiftWallTuFragment newInstance(int type, String toUserId) {
        GiftWallTuFragment fragment = new GiftWallTuFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("toUserId", toUserId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the list page's layout, so the four bound views share their ids with
        // GiftWallListFragment.
        View view = inflater.inflate(R.layout.fragment_gift_wall_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void doSetPresenter() {
        setPresenter(new GiftWallTuPresenter(getActivity_(), this));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // type and toUserId are set on the presenter before the load request below.
        getPresenter().type = this.getArguments().getInt("type");
        getPresenter().toUserId = this.getArguments().getString("toUserId");
        initAdapter();
        getPresenter().getGiftWall();
    }

    private void initAdapter() {
        // Fixed at three columns for every type, unlike GiftWallListFragment, and the adapter gets
        // no type.
        int span = 3;
        rv.setLayoutManager(new GridLayoutManager(getActivity_(), span));
        rv.addItemDecoration(new GridDecoration(span, PXUtil.dip2px(getActivity_(), 10), false));
        mAdapter = new GiftWallTuAdapter(getContext(), mGiftListBean);
        rv.setAdapter(mAdapter);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doInitViews() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void refreshGiftUserInfo() {
        // Does nothing until the presenter holds mRoomGiftData, and reaches the activity only when
        // it is a GiftWallActivity, so other hosts are skipped instead of failing a cast. Passes 1
        // as the last argument where GiftWallListFragment passes 0.
        if (getPresenter() != null && getPresenter().mRoomGiftData != null) {
            if (getActivity_() instanceof GiftWallActivity) {
                ((GiftWallActivity) getActivity_()).refreshUserInfo(getPresenter().mRoomGiftData, getPresenter().type,1);
            }
        }
    }

    /**
     * 刷新礼物列表
     */
    @Override
    public void refreshGift(List<RoomGiftListBean.DataBean> list) {
        refreshGiftUserInfo();//刷新UI信息
        // On an empty or null list, type 2 gets its own message and every other type
        // R.string.no_date; mGiftListBean keeps its old items behind the hidden grid.
        if (list == null || list.size() == 0) {
            if (getPresenter().type==2) {
                tvEmptyText.setText("已获得全部图鉴");
            } else {
                tvEmptyText.setText(getString(R.string.no_date));
            }
            empty.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
            mGiftListBean.clear();
            mGiftListBean.addAll(list);
            mAdapter.notifyDataSetChanged();
        }

    }
}
