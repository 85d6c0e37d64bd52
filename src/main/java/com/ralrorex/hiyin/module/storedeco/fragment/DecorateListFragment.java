/*
 * Shows a three-column grid of decoration items parsed from a JSON list passed in through the
 * fragment arguments, or an empty-state panel when that list has no items. newInstance stores the
 * JSON and a tab index. doInitViews builds the adapter around mDetailListBean, and
 * onActivityCreated parses the JSON and fills that list through refreshData. Later data arrives
 * through refreshData(String) or cancelAllUse, and refreshItem toggles one item's status and asks
 * the hosting DecorateActivity to preview it. onResume and onPause send start and stop payloads to
 * rows whose picture is an .svga file.
 */
package com.ralrorex.hiyin.module.storedeco.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.ralrorex.hiyin.module.storedeco.DecorateActivity;
import com.ralrorex.hiyin.module.storedeco.adapter.DecorateAdapter;
import com.ralrorex.hiyin.module.storedeco.presenter.DecorateListPresenter;
import com.ralrorex.hiyin.module.storedeco.view.IViewDecorateList;
import com.ralrorex.hiyin.network.bean.DecorateBean;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class DecorateListFragment extends BaseNewFragment<DecorateListPresenter> implements IViewDecorateList {

    @BindView(R.id.rv_gift)
    RecyclerView rvGift;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.empty)
    RelativeLayout empty;

    public DecorateAdapter mAdapter;
    /**
     * The adapter is built with this list and told of changes through notify calls, so its
     * contents are swapped in place with clear and addAll rather than by reassigning the field.
     */
    public List<DecorateBean.DataBean.ListBean> mDetailListBean = new ArrayList<>();
    private Context mContext;
    /**
     * The last parsed list. refreshItem and cancelAllUse index and edit it. Because addAll copies
     * element references into mDetailListBean, a status change made through this list shows up in
     * the adapter's rows.
     */
    List<DecorateBean.DataBean.ListBean> listBeans;
    int tabPos;


    /**
     * Stores the item list as a JSON string under "list" and the tab index under "tabPos". Both
     * are read back with getArguments(), so the fragment depends on these arguments being present.
     */
    public static DecorateListFragment newInstance(String param, int tabPos) {
        DecorateListFragment fragment = new DecorateListFragment();
        Bundle args = new Bundle();
        args.putString("list", param);
        args.putInt("tabPos", tabPos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.decorate_category_list_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new DecorateListPresenter(getActivity_(), this));
    }


    @Override
    public void doInitViews() {
        tabPos = getArguments().getInt("tabPos");
        rvGift.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mAdapter = new DecorateAdapter(getActivity(), mDetailListBean, tabPos);
        rvGift.setAdapter(mAdapter);
    }

    @Override
    public void doRegisterSubViews() {

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A TypeToken is needed because List's element type is erased at runtime; Gson reads the
        // anonymous subclass's generic supertype to build ListBean elements.
        listBeans = JsonUtil.getBean(getArguments().getString("list"), new TypeToken<List<DecorateBean.DataBean.ListBean>>() {
        }.getType());
        refreshData(listBeans);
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
        if (mAdapter != null) {
            // The flag is set before the row notifications, so it already holds the new value when
            // the adapter rebinds those rows.
            mAdapter.stopAnimation = false;
            if (mDetailListBean != null && mDetailListBean.size() > 0) {
                for (int i = 0; i < mDetailListBean.size(); i++) {
                    // Only rows whose picUrl ends with .svga are notified. For example, items
                    // a.png, b.svga and c.svga notify positions 1 and 2. The payload lets
                    // RecyclerView do a partial bind instead of a full rebind.
                    if (!TextUtils.isEmpty(mDetailListBean.get(i).getPicUrl()) && mDetailListBean.get(i).getPicUrl().endsWith(".svga")) {
                        mAdapter.notifyItemChanged(i, "startAnimation");
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mAdapter != null) {
            // Mirrors onResume: the flag is set to true first, then each .svga row gets the stop
            // payload.
            mAdapter.stopAnimation = true;
            if (mDetailListBean != null && mDetailListBean.size() > 0) {
                for (int i = 0; i < mDetailListBean.size(); i++) {
                    if (!TextUtils.isEmpty(mDetailListBean.get(i).getPicUrl()) && mDetailListBean.get(i).getPicUrl().endsWith(".svga")) {
                        mAdapter.notifyItemChanged(i, "stopAnimation");
                    }
                }
            }
        }
    }

    /**
     * Same parsing as onActivityCreated, for data pushed after the fragment is up. The list also
     * replaces the one in the arguments, so a page whose view is not made yet shows it when it is.
     */
    public void refreshData(String data) {
        getArguments().putString("list", data);
        if (mAdapter == null) {
            return;
        }
        listBeans = JsonUtil.getBean(data, new TypeToken<List<DecorateBean.DataBean.ListBean>>() {
        }.getType());
        refreshData(listBeans);
    }

    //列表数据更新
    @Override
    public void refreshData(List<DecorateBean.DataBean.ListBean> dataBean) {

        // Null or empty input leaves mDetailListBean untouched and only switches to the empty
        // panel, so the old rows stay in the list while hidden. Both branches need the views and
        // adapter from doInitViews to exist.
        if (dataBean != null && dataBean.size() > 0) {
            mDetailListBean.clear();
            mDetailListBean.addAll(dataBean);
            mAdapter.notifyDataSetChanged();
            rvGift.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        } else {
            // 没有商品的时候
            rvGift.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
            tvEmptyText.setText(getString(R.string.decorate_no_info));
        }
    }

    public void refreshItem(int lastPos, int position) {

        // Status 2 toggles off when the tapped item already holds it. Otherwise the tapped item
        // gets 2 and the loop resets every other 2 to 0. For example, if item 1 holds 2 and item 3
        // is tapped, item 3 becomes 2, item 1 becomes 0, and rows 3 and 1 are redrawn.
        if (listBeans.get(position).getProductStatus() == 2) {
            listBeans.get(position).setProductStatus(0);
            mAdapter.notifyItemChanged(position);
        } else {
            listBeans.get(position).setProductStatus(2);
            mAdapter.notifyItemChanged(position);

            for (int i = 0; i < listBeans.size(); i++) {
                if (listBeans.get(i).getProductStatus() == 2 && i != position) {
                    listBeans.get(i).setProductStatus(0);
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
        ((DecorateActivity) getActivity_()).showDecoratePreview(listBeans.get(position), position, lastPos, tabPos);
    }

    /**
     * Replaces both lists with dataBean's contents and redraws every row. There is no empty check
     * here, so an empty list leaves the grid visible with no rows.
     */
    public void cancelAllUse(List<DecorateBean.DataBean.ListBean> dataBean) {
        listBeans.clear();
        listBeans.addAll(dataBean);
        mDetailListBean.clear();
        mDetailListBean.addAll(listBeans);
        mAdapter.notifyDataSetChanged();
    }


}
