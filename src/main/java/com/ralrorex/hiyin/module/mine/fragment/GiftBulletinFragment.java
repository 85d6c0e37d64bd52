/*
 * Lists gift bulletin entries in a pull-to-refresh RecyclerView. doInitViews reads the tab type
 * and target user from the arguments set by newInstance. It wires refresh and load-more to getData
 * and gives the adapter the same mBeanList, so filling that list and notifying the adapter redraws
 * the rows. getData posts the cached user id to the bulletin endpoint and, on the UI thread,
 * replaces the list for page 1 or appends to it for later pages.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.MyLinearLayoutManager;
import com.ralrorex.hiyin.module.mine.adapter.GiftBulletinListAdapter;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GiftBulletinFragment extends BaseNewFragment {
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_data)
    RecyclerView rv_data;

    int type;
    int toUserId;
    GiftBulletinListAdapter giftBulletinListAdapter;
    /**
     * One-based page counter; when it is 1, the next successful response replaces the list instead
     * of appending.
     */
    int mPageNum = 1;
    int mAllPage;
    List<RoomGiftListBean.DataBean> mBeanList = new ArrayList<>();

    /**
     * Values go into the arguments bundle so they are still there when the fragment is recreated.
     */
    public static GiftBulletinFragment newInstance(int index, int userId) {
        GiftBulletinFragment fragment = new GiftBulletinFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", index);
        bundle.putInt("toUserId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_bulletin, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doInitViews() {
        type = getArguments().getInt("type");
        toUserId = getArguments().getInt("toUserId");
        mRefreshLayout.setEnableHeaderTranslationContent(true);
        // Refresh resets to page 1 so the response clears old rows first. finishRefresh(100) runs
        // right after the request is sent, not when the response arrives.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            mPageNum = 1;
            getData();
            mRefreshLayout.finishRefresh(100);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // For example, with mAllPage 3 and mPageNum 3, load-more closes after 100 ms without
            // sending a request.
            if (mAllPage <= mPageNum) {
                mRefreshLayout.finishLoadMore(100);
                return;
            }
            mPageNum = mPageNum + 1;
            getData();
        });
        // The adapter gets this very list, so later clear and addAll calls change what it counts.
        giftBulletinListAdapter = new GiftBulletinListAdapter(getContext(), mBeanList);
        rv_data.setLayoutManager(new MyLinearLayoutManager(getContext()));
        rv_data.setAdapter(giftBulletinListAdapter);
        getData();
    }

    private void getData() {
        JsonObject obj = new JsonObject();
        // The request body carries only the cached user id, as {"userId": n}.
        obj.addProperty("userId", Integer.valueOf(UserCache.userId));
        HttpUtil.doPost("https://api.service.example/giftApi/gift/bulletin", obj.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                // The callback may arrive after the fragment has left its activity, and the result
                // is then dropped. Otherwise it is posted to the UI thread, because the adapter
                // must be notified there.
                if (getActivity_() != null) {
                    getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RoomGiftListBean roomGiftListBean = HttpUtil.parseData(result, RoomGiftListBean.class);
                            // Only a first-page response clears the list; later pages append to
                            // it.
                            if (mPageNum == 1) {
                                mBeanList.clear();
                            }
                            mBeanList.addAll(roomGiftListBean.getData());
                            giftBulletinListAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String err) {
                if (getActivity_() != null) {
                    getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the server's error text as a toast on the UI thread.
                            ToastUtil.show(err);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void doSetPresenter() {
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
}
