/*
 * Shows a paged list from the visitor-list endpoint in a RecyclerView, with pull-to-refresh and
 * load-more, but only for VIP users. Other users get a prompt that opens the membership screen
 * instead. pageNum, mAllPage and mBeanList are shared by the refresh listeners and the
 * loadVisitors callback. The listeners move pageNum, and the callback fills the list and records
 * the page count. parseIntent separately derives toUserId, either from a data Uri carrying a JSON
 * parameters value or from an int extra.
 */
package com.ralrorex.hiyin.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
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
import com.ralrorex.hiyin.module.mine.adapter.VisitorAdapter;
import com.ralrorex.hiyin.network.bean.RoomWheelListBean;
import com.google.gson.JsonObject;
import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitorActivity extends BaseNewActivity {
    @BindView(R.id.ry)
    RecyclerView rv;
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout page_refreshLayout;
    @BindView(R.id.rl_open)
    RelativeLayout rl_open;
    @BindView(R.id.rl_open_go)
    RelativeLayout rl_open_go;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.empty)
    RelativeLayout empty;

    /**
     * One-based page to request next. A refresh resets it to 1, load-more raises it by one, and a
     * failed request rolls it back.
     */
    private int pageNum = 1;
    /**
     * Total page count from the last successful response. It is 0 before the first one arrives, so
     * load-more reports no more data until then.
     */
    private int mAllPage;
    private VisitorAdapter mAdapter;
    /**
     * The adapter is built over this same list. Every change is followed by a notify call on
     * mAdapter.
     */
    private List<RoomWheelListBean.DataBean> mBeanList = new ArrayList<>();
    String toUserId;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, VisitorActivity.class);
        // Puts the current user's id under the key userId.
        intent.putExtra("userId", UserCache.userId);
        activity.startActivity(intent);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doRegisterSubViews() {
        // The cast requires the view found for iv_back to implement IViewBase.
        registerSubView((IViewBase) find_view(R.id.iv_back));
        
    }

    @Override
    public void doSetPresenter() {
        
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_visitor);
        ButterKnife.bind(this);

        // Visitor records are only shown to VIP users; others get the open-membership prompt
        if(UserCache.userInfo==null||UserCache.userInfo.getVip() <= 0){
            // A null userInfo also takes this branch. The list, adapter and refresh listeners are
            // never set up on this path, so loadVisitors is not called and mAdapter stays null.
            rl_open.setVisibility(View.VISIBLE);
            page_refreshLayout.setVisibility(View.GONE);
            rl_open_go.setOnClickListener(view->{
                // Opens the membership screen and closes this one, so returning from it does not
                // land back on the prompt.
                MemberActivity.start(getActivity_());
                finish();
            });
            return;
        }
        // The adapter must be attached before the first load, because the response callback calls
        // notify methods on mAdapter.
        rv.setLayoutManager(new MyLinearLayoutManager(getActivity_()));
        mAdapter = new VisitorAdapter(getActivity_(), mBeanList);
        rv.setAdapter(mAdapter);

        loadVisitors();

        page_refreshLayout.setEnableHeaderTranslationContent(true);
        page_refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resets to page 1 and clears the no-more-data flag so load-more works again.
            // finishRefresh(200) closes the header after 200 ms without waiting for the response.
            pageNum = 1;
            page_refreshLayout.setNoMoreData(false);
            loadVisitors();
            page_refreshLayout.finishRefresh(200);
        });
        page_refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Loads only while pages remain. For example, pageNum 2 with mAllPage 3 requests page
            // 3, while pageNum 3 marks the end. finishLoadMore runs right away, not when the
            // response arrives.
            if (pageNum < mAllPage) {
                pageNum++;
                loadVisitors();
                page_refreshLayout.finishLoadMore(true);
            } else {
                page_refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        // Reached only on the VIP path, where the prompt is hidden and the list is shown.
        rl_open.setVisibility(View.GONE);
        page_refreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * With a data Uri containing parameters=, parses the text after it as JSON and reads targetId,
     * falling back to the current user id. For example, parameters={"targetId":12} gives "12".
     * Without a Uri, it reads the int extra toUserId, which defaults to -1. Errors are printed,
     * and toUserId then keeps its earlier value.
     */
    private void parseIntent(Intent intent) {
        try {
            if(intent==null)
                return;
            Uri data = intent.getData();
            if (data != null && !TextUtils.isEmpty(data.toString())) {
                String url = data.toString();
                if(!url.contains("parameters=")){
                    return;
                }
                // If the Uri ends with parameters=, split drops the trailing empty string. parts
                // then has one element, and parts[1] throws, which lands in the outer catch.
                String [] parts = url.split("parameters=");
                String urlParam = parts[1];
                try {
                    JSONObject object = new JSONObject(urlParam);
                    if(object.has("targetId")){
                        toUserId = object.getInt("targetId")+"";
                    }else {
                        toUserId = UserCache.userId+"";
                    }
                   
                } catch (JSONException e) {
                    System.out.println(e.getMessage());
                }
            } else {
                toUserId = (intent.getIntExtra("toUserId",-1)+"");
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }
    @Override
    public void doInitViews() {
        parseIntent(getIntent());
        tv_title.setText("访客记录");

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    int currentIndex = 0;
    /**
     * Requests page pageNum, 20 items at a time, for the UserCache user. A null response or a
     * missing page object leaves the list and the views unchanged.
     */
    public void loadVisitors() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("pageNum", pageNum);
        jsonObject.addProperty("pageSize", 20);
        HttpUtil.doPost("https://api.voice.example/userApi/v1/visitor/list", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // Parsing and every list and view update run on the main thread, so they cannot
                // interleave with the refresh listeners.
                getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomWheelListBean response = HttpUtil.parseData(result, RoomWheelListBean.class);
                        if (response != null && response.getDataPage() != null) {
                            mAllPage = response.getDataPage().pages;
                            // Page 1 replaces the list; later pages are appended to it.
                            if (pageNum == 1) {
                                mBeanList.clear();
                            }
                            // Size before appending, so the inserted range can be reported. For
                            // example, 20 items plus a page of 20 notifies an insert at 20 with
                            // count 20.
                            int pos = mBeanList.size();
                            mBeanList.addAll(response.getDataPage().list);
                            if (pageNum == 1) {
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mAdapter.notifyItemRangeInserted(pos, mBeanList.size() - pos);
                            }
                            // Reaching the last reported page turns off further load-more.
                            if (pageNum == mAllPage) {
                                page_refreshLayout.setNoMoreData(true);
                            }
                            // A page count of 0 shows the empty view in place of the list.
                            if(mAllPage==0){
                                empty.setVisibility(View.VISIBLE);
                                rv.setVisibility(View.GONE);
                            }else {
                                empty.setVisibility(View.GONE);
                                rv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailure(String e) {
                getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Steps back so the next load-more asks for the same page again. Page 1 is
                        // never decremented.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        ToastUtil.show(e);
                    }
                });
            }
        });
    }
}
