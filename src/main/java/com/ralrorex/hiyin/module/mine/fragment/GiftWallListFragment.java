/*
 * Shows one grid of gifts for one user, chosen by the type and toUserId it receives through
 * newInstance. onActivityCreated copies both into the GiftWallListPresenter made in
 * doSetPresenter, builds a grid whose column count and adapter depend on type, and asks the
 * presenter to load the gift wall. refreshGift, the IViewGiftWallList callback, first pushes the
 * presenter's roomGiftData to the GiftWallActivity and then shows either the list or an
 * empty-state message. The parent can call refreshGiftUserInfo to push that data again.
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
import com.ralrorex.hiyin.module.mine.adapter.GiftWallAdapterNew;
import com.ralrorex.hiyin.module.mine.presenter.GiftWallListPresenter;
import com.ralrorex.hiyin.module.mine.view.IViewGiftWallList;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.ralrorex.hiyin.utils.PXUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftWallListFragment extends BaseNewFragment<GiftWallListPresenter> implements IViewGiftWallList {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.empty)
    RelativeLayout empty;
    private GiftWallAdapterNew mAdapter;
    /**
     * Backing list given to the adapter; refreshGift refills this same list in place and then
     * notifies the adapter.
     */
    private List<RoomGiftListBean.DataBean> mGiftListBean = new ArrayList<>();


    /**
     * type is stored as an int and toUserId as a string; onActivityCreated reads both back and
     * fails on a null argument bundle if this factory was not used.
     */
    public static GiftWallListFragment newInstance(int type, String toUserId) {
        GiftWallListFragment fragment = new GiftWallListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("toUserId", toUserId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        setPresenter(new GiftWallListPresenter(getActivity_(), this));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must know type before initAdapter, which reads it for the column count and
        // the adapter.
        getPresenter().type = this.getArguments().getInt("type");
        getPresenter().toUserId = this.getArguments().getString("toUserId");
        initAdapter();
        // Done after initAdapter, since mAdapter is null before it.
        if (getPresenter().type == 2) {
            mAdapter.grayColor = true;//送出礼物列表设灰色
        }
        getPresenter().getGiftWall();
    }

    private void initAdapter() {
        // Types 1 and 2 give 4 columns and anything above 2 gives 3; e.g. type 3 lays out 3 per
        // row.
        int span = getPresenter().type > 2 ? 3 : 4;
        rv.setLayoutManager(new GridLayoutManager(getActivity_(), span));
        rv.addItemDecoration(new GridDecoration(span, PXUtil.dip2px(getActivity_(), 10), false));
        mAdapter = new GiftWallAdapterNew(getContext(), mGiftListBean, getPresenter().type);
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
        // Skipped while the presenter or its roomGiftData is null. The cast is unchecked, so the
        // host must be a GiftWallActivity; this passes 0 as the last argument where
        // GiftWallTuFragment passes 1.
        if (getPresenter() != null && getPresenter().roomGiftData != null) {
            ((GiftWallActivity) getActivity_()).refreshUserInfo(getPresenter().roomGiftData, getPresenter().type,0);
        }
    }

    /**
     * 刷新礼物列表
     */
    @Override
    public void refreshGift(List<RoomGiftListBean.DataBean> list) {
        refreshGiftUserInfo();//刷新UI信息
        // For an empty or null list only the message and visibility change, and mGiftListBean
        // keeps its earlier items behind the hidden grid. Among types below 3 only type 1 sets a
        // message, type 3 has its own text, and types above 3 use R.string.no_date.
        if (list == null || list.size() == 0) {
            if (getPresenter().type <3) {
                if (getPresenter().type == 1) {
                    tvEmptyText.setText("暂未收到礼物");
                }
            } else {
                if (getPresenter().type == 3) {
                    tvEmptyText.setText("已获得全部图鉴");
                } else {
                    tvEmptyText.setText(getString(R.string.no_date));
                }
            }
            empty.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
            // Cleared and refilled in place, so the adapter built around this list sees the new
            // items on notifyDataSetChanged.
            mGiftListBean.clear();
            mGiftListBean.addAll(list);
            mAdapter.notifyDataSetChanged();
        }

    }
}
