/*
 * Shows one user's relation groups in a pull-to-refresh RecyclerView, and shows an empty view
 * instead when no group has entries. start() puts the user id in the intent, and doInitViews reads
 * it to choose the title and build the adapter. Each pull asks the presenter for data, which comes
 * back through refreshAuctionRelation.
 */
package com.ralrorex.hiyin.module.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.custom_view.MyLinearLayoutManager;
import com.ralrorex.hiyin.module.mine.adapter.RelationListAdapter;
import com.ralrorex.hiyin.module.mine.presenter.MyRelationPresenter;
import com.ralrorex.hiyin.module.mine.view.IViewMyRelation;
import com.ralrorex.hiyin.network.bean.AuctionRelation;
import com.ralrorex.hiyin.utils.StatusBarUtil;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.SharedPreferenceUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyRelationActivity extends BaseNewActivity<MyRelationPresenter>
        implements IViewMyRelation {
    private static final String TAG = "MyRelationActivity";
    /**
     * Intent extra key; doInitViews reads the id back with it, so callers use start() or set this
     * same key.
     */
    public static final String KEY_USER_ID = "USER_ID";
    @BindView(R.id.ry_data)
    RecyclerView rv_relation;
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_title)
    TextView tv_title;
    private String mUserId;
    @BindView(R.id.empty)
    RelativeLayout empty;

    private RelationListAdapter relationListAdapter;
    /**
     * Passed to the adapter's constructor and afterwards only changed in place, followed by a
     * notify call; it is never replaced by a new list.
     */
    private List<AuctionRelation> auctionRelationList = new ArrayList<AuctionRelation>();

    /**
     * 设置沉浸式状态栏
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(MyRelationActivity.this, null);
        com.ralrorex.hiyin.utils.StatusBarUtil.setLightMode(MyRelationActivity.this);
    }

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, MyRelationActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_user_info_relation);
        ButterKnife.bind(this);
    }

    @Override
    public void doInitViews() {
        // Expects the id extra set by start(). The id is compared with the saved user_id to choose
        // the own-relations or other-user title, and must also parse as an int for the adapter
        // below.
        mUserId = getIntent().getExtras().getString(KEY_USER_ID);
        tv_title.setText(mUserId.equals(SharedPreferenceUtil.getString("user_id")) ? "我的关系" : "Ta的关系");
        mActivity = this;
        // Loading more is switched off, so the pull-down header is the only gesture here that asks
        // the presenter for data.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableHeaderTranslationContent(true);
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // The header is told to close after 300 ms before the request starts, so it closes on
            // that timer whether or not data has come back. An exception from either call is only
            // printed.
            try {
                //刷新完成
                mRefreshLayout.finishRefresh(300);
                getPresenter().getRelation();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        });

        rv_relation.setLayoutManager(new MyLinearLayoutManager(ReflectionUtils.getActivity()));
        // The user id is passed to the adapter as an int, so Integer.parseInt throws
        // NumberFormatException if the extra is not a decimal integer string.
        relationListAdapter = new RelationListAdapter(ReflectionUtils.getActivity(), auctionRelationList, Integer.parseInt(mUserId));
        rv_relation.setAdapter(relationListAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void doRegisterSubViews() {
        // Registers the back button with the base activity; the cast fails if the view at iv_back
        // does not implement IViewBase.
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new MyRelationPresenter(MyRelationActivity.this, this));
    }

    @Override
    public void refreshAuctionRelation(List<AuctionRelation> auctionRelations) {
        try {
            // Keeps only groups whose inner list has at least one item. For groups with lists of
            // size 2, 0 and null, only the first is kept and shown.
            List<AuctionRelation> temp = new ArrayList<>();
            if (auctionRelations != null) {
                for (int i = 0; i < auctionRelations.size(); i++) {
                    if (auctionRelations.get(i).list != null && auctionRelations.get(i).list.size() > 0) {
                        temp.add(auctionRelations.get(i));
                    }
                }
            }
            // When nothing is left, the old items stay in auctionRelationList but the list is
            // hidden behind the empty view. A later non-empty result replaces them.
            if (temp.size() > 0) {
                auctionRelationList.clear();
                auctionRelationList.addAll(temp);
                relationListAdapter.notifyDataSetChanged();
                rv_relation.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            } else {
                rv_relation.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
