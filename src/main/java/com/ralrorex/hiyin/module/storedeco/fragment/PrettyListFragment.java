/*
 * Lists the items of one category in a two-column grid and fetches them itself with an HTTP POST
 * instead of through a presenter. doInitViews reads categoryId and tabPos from the arguments,
 * builds the adapter on mDetailListBean and calls getCategoryList. The response is parsed on
 * mHandler's thread and passed to refreshData, which fills the list or shows the empty panel.
 * refreshItem toggles one row's use status and passes that row to the hosting DecorateActivity for
 * a preview.
 */
package com.ralrorex.hiyin.module.storedeco.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.storedeco.DecorateActivity;
import com.ralrorex.hiyin.module.storedeco.adapter.PrettyListAdapter;
import com.ralrorex.hiyin.network.bean.CategoryDetailBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PrettyListFragment extends BaseNewFragment {


    @BindView(R.id.rv_store_category)
    RecyclerView rvGift;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.empty)
    RelativeLayout empty;
    public PrettyListAdapter prettyListAdapter;
    public List<CategoryDetailBean.DataBean.ListBean> mDetailListBean = new ArrayList<>();
    private Context mContext;
    /**
     * Starts at 1 and is overwritten from the arguments in doInitViews. A value of 2 selects the
     * knapsack path in getCategoryList, and refreshData copies the value into the adapter's type.
     */
    int categoryId = 1;
    /**
     * Sent as the page number. It starts at 1, and this class never changes it.
     */
    public int pageNum = 1;
    int tabPos;
    /**
     * Created with the fragment, so it posts to the Looper of the thread that constructs the
     * fragment. The network callbacks use it to get back to that thread before touching views or
     * showing a toast.
     */
    Handler mHandler = new Handler();

    public static PrettyListFragment newInstance(int param, int tabPos) {
        PrettyListFragment fragment = new PrettyListFragment();
        Bundle args = new Bundle();
        args.putInt("categoryId", param);
        args.putInt("tabPos", tabPos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_category_list_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void doInitViews() {
        tabPos = getArguments().getInt("tabPos");
        categoryId = getArguments().getInt("categoryId");
        rvGift.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The adapter takes the tab index as a string, so it is converted by concatenation.
        prettyListAdapter = new PrettyListAdapter(getActivity(), mDetailListBean, tabPos + "");
        rvGift.setAdapter(prettyListAdapter);
        // The request starts only after the adapter is assigned, so the refreshData call that the
        // response triggers finds an adapter to notify.
        getCategoryList();
    }

    @Override
    public void doRegisterSubViews() {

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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();


    }


    public void refreshData(CategoryDetailBean.DataBean dataBean) {
        if (dataBean != null && dataBean.getList() != null && dataBean.getList().size() > 0) {
            mDetailListBean.clear();
            mDetailListBean.addAll(dataBean.getList());
            // type is set before notifyDataSetChanged so that the rebound rows read the current
            // category.
            prettyListAdapter.type = categoryId;
            prettyListAdapter.notifyDataSetChanged();
            rvGift.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        } else {
            // 没有商品的时候
            rvGift.setVisibility(View.GONE);
            // Unlike the filled branch, the old rows stay in mDetailListBean while hidden, and the
            // empty text is left as the layout has it.
            empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a body with userId, pageNum and a fixed pageSize of 50. categoryId 2 posts to the
     * knapsack path; any other value, including the default 1, posts to saleList.
     */
    public void getCategoryList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("pageNum", pageNum);
        jsonObject.addProperty("pageSize", 50);
        String path = categoryId == 2 ? "/orderApi/v1/prettyNumberStore/knapsack" : "/orderApi/v1/prettyNumberStore/saleList";
        HttpUtil.doPost("https://api.platform.example" + path, jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Parsing and the view update both run inside the posted Runnable, so they
                    // happen on mHandler's thread rather than on the callback's thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            CategoryDetailBean serviceBean = HttpUtil.parseData(result, CategoryDetailBean.class);
                            refreshData(serviceBean.getData());
                        }
                    });
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }

            @Override
            public void onFailure(final String message) {
                // The failure message is shown as a toast on mHandler's thread. The list and the
                // views are left as they were.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    //列表数据更新
    public void refreshItem(int lastPos, int position) {
        // Use status 1 toggles off when the tapped row already holds it. Otherwise the tapped row
        // gets 1 and the loop resets every other 1 to 0. For example, if row 0 holds 1 and row 2
        // is tapped, row 2 becomes 1, row 0 becomes 0, and both rows are redrawn.
        if (mDetailListBean.get(position).getUseStatus() == 1) {
            mDetailListBean.get(position).setUseStatus(0);
            prettyListAdapter.notifyItemChanged(position);
        } else {
            mDetailListBean.get(position).setUseStatus(1);
            prettyListAdapter.notifyItemChanged(position);

            //卸载
            for (int i = 0; i < mDetailListBean.size(); i++) {
                if (mDetailListBean.get(i).getUseStatus() == 1 && i != position) {
                    mDetailListBean.get(i).setUseStatus(0);
                    prettyListAdapter.notifyItemChanged(i);
                }
            }
        }
        ((DecorateActivity) getActivity_()).showPrettyMinePreview(mDetailListBean.get(position), position, lastPos, tabPos);
    }
}
