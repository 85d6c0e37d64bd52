/*
 * Lists the notes the user has sent, page by page, in a RecyclerView inside a pull-to-refresh
 * layout. A pull-down sets pageNum to 1 and asks the presenter for that page, while a pull-up asks
 * for the next page as long as pageNum is below allPager. The presenter answers through
 * refreshHistory, which replaces the list for page 1, appends for later pages and records the
 * total page count that the next load-more checks.
 */
package com.ralrorex.hiyin.module.home;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.custom_view.MyLinearLayoutManager;
import com.ralrorex.hiyin.model.bean.user.PaperHistoryInfo;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponsePaperHistory;
import com.ralrorex.hiyin.module.home.adapter.PaperHistoryListAdapter;
import com.ralrorex.hiyin.module.home.presenter.PaperHistoryPresenter;
import com.ralrorex.hiyin.module.home.view.IViewPaperHistory;
import com.ralrorex.hiyin.utils.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PaperHistoryActivity extends BaseNewActivity<PaperHistoryPresenter> implements IViewPaperHistory {
    /**
     * Total page count from the latest response. It stays 0 until a response arrives, so a
     * load-more before that finds 1 < 0 false and ends with no more data.
     */
    int allPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ry_data)
    RecyclerView ry_data;
    PaperHistoryListAdapter paperHistoryListAdapter;
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    List<PaperHistoryInfo> list = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PaperHistoryActivity.class));
    }
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setDarkMode(this);
    }
    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_paper_history);
        ButterKnife.bind(this);
    }

    @Override
    public void doInitViews() {
        tvTitle.setText(("发送记录"));
        ry_data.setLayoutManager(new MyLinearLayoutManager(getActivity_()));
        paperHistoryListAdapter = new PaperHistoryListAdapter(R.layout.paper_history_item, list);

        // The adapter shows this view while it has no items.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty_data, null);
        TextView tv_empty_text = emptyView.findViewById(R.id.tv_empty_text);
        tv_empty_text.setText("您还未发送过小纸条");
        paperHistoryListAdapter.setEmptyView(emptyView);
        ry_data.setAdapter(paperHistoryListAdapter);

        mRefreshLayout.setEnableHeaderTranslationContent(true);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (getPresenter() == null) return;
            // 重置加载状态
            mRefreshLayout.setNoMoreData(false);
            pageNum = 1;
            getPresenter().getPaperHistory(pageNum);
            // The header closes after 100 ms whether or not the response has come back; the list
            // updates later, in refreshHistory.
            mRefreshLayout.finishRefresh(100);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (getPresenter() == null) {
                return;
            }
            // Example with allPager 3: from page 2 the next pull requests page 3, and from page 3
            // the footer shows no more data and no request is made.
            if (pageNum < allPager) {
                pageNum++;
                getPresenter().getPaperHistory(pageNum);
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            mRefreshLayout.finishLoadMore(100);
        });
    }
    /**
     * 1-based page last requested; refreshHistory reads it to choose between replacing and
     * appending.
     */
    int pageNum = 1;

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new PaperHistoryPresenter(this, this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void refreshHistory(HttpResponsePaperHistory paperHistory) {
        // A null response throws at the first line and leaves allPager and the list unchanged; the
        // exception is caught and nothing else happens.
        try{
            allPager = paperHistory.pages;
            // Page 1 replaces the adapter's data, so a pull-down refresh discards earlier pages;
            // other pages are appended.
            if(pageNum==1){
                paperHistoryListAdapter.setNewData(paperHistory.list);
            }else {
                paperHistoryListAdapter.addData(paperHistory.list);
            }
            // When the reported page count is at most the page just loaded (for example, pages 1
            // while on page 1), the footer is marked as having no more data.
            if (allPager <= pageNum) {
                //已是最后一页
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }catch (Exception e){
            e.getMessage();
        }
    }
}
