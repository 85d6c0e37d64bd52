/*
 * Shows a ranked list of RankInfo entries, fetched by a single POST that carries the cached user
 * id. doInitViews sets up the RecyclerView with an adapter over mRankList, wires pull-to-refresh,
 * and sends the first request. Each result is moved to the UI thread and passed to refreshData,
 * which either replaces mRankList's contents or shows the empty view. A failure shows its message
 * as a toast and leaves the current list alone.
 */
package com.ralrorex.hiyin.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.MyLinearLayoutManager;
import com.ralrorex.hiyin.model.bean.user.RankInfo;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseRank;
import com.ralrorex.hiyin.module.mine.adapter.CelebrityListAdapter;
import com.google.gson.JsonObject;
import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CelebrityListActivity extends BaseNewActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout page_refreshLayout;
    /**
     * Created once and given to the adapter. refreshData changes its contents in place rather than
     * assigning a new list.
     */
    private List<RankInfo> mRankList = new ArrayList<>();
    private CelebrityListAdapter mAdapter;


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CelebrityListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void doSetPresenter() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        com.ralrorex.hiyin.utils.StatusBarUtil.setDarkMode(this);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_celebrity_list);
        ButterKnife.bind(this);
    }

    @Override
    public void doInitViews() {
        tvTitle.setText("名人堂");
        // Load-more is off, so the whole list comes from one request with no paging parameters.
        page_refreshLayout.setEnableLoadMore(false);
        rv.setLayoutManager(new MyLinearLayoutManager(getActivity_()));
        mAdapter = new CelebrityListAdapter(getActivity_(),mRankList);
        rv.setAdapter(mAdapter);
        page_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(100) ends the refresh indicator after a 100 ms delay without
                // waiting for getData's response, so the indicator does not show whether the
                // request succeeded.
                page_refreshLayout.setNoMoreData(false);
                page_refreshLayout.finishRefresh(100);
                getData();
            }
        });
        getData();
    }

    private void getData(){
        JsonObject jsonObject = new JsonObject();
        // UserCache.userId is read each time a request is built, so a refresh uses the current
        // value.
        jsonObject.addProperty("userId", UserCache.userId);
        String url = "https://api.example/userApi/member/hallOfFame";

        HttpUtil.doPost(url, jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // runOnUiThread runs the block at once if already on the UI thread and posts it
                // otherwise, so the view changes in refreshData happen on the UI thread.
                getActivity_().runOnUiThread(() -> {
                    HttpResponseRank response = HttpUtil.parseData(result, HttpResponseRank.class);
                    // Only the list inside the page object is used.
                    refreshData(response.getDataBeanPages().list);
                });
            }

            @Override
            public void onFailure(String message) {
                getActivity_().runOnUiThread(() -> ToastUtil.show(message));
            }
        });
    }


    private void refreshData(List<RankInfo> data) {
        // Exceptions from the view or adapter calls are printed and not rethrown, so a failure
        // leaves the screen in whatever state it had reached.
        try {
            // A null or empty list shows the empty view and hides the RecyclerView. mRankList
            // keeps its old items while hidden.
            if (null!= data && data.size() != 0){
                // For example, a list of 3 items hides the empty view, shows rv, and replaces all
                // earlier items with those 3.
                empty.setVisibility(View.GONE);
                rv.setVisibility(View.VISIBLE);
                mRankList.clear();
                mRankList.addAll(data);
                mAdapter.notifyDataSetChanged();
            } else {
                empty.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    public void doRegisterSubViews() {
        IViewBase ivBack = (IViewBase) find_view(R.id.iv_back);
        registerSubView(ivBack);
    }
}
