/*
 * Shows one store category's items in a three-column grid and loads them through
 * StoreCategoryPresenter. doSetPresenter creates the presenter. onActivityCreated gives it the
 * category id from the arguments and requests page pageNum. Results arrive through refreshData,
 * the IViewStoreCategory method, which fills mDetailListBean or shows the empty panel. onResume
 * and onPause send start and stop payloads to rows whose picture is an .svga file.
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
import com.ralrorex.hiyin.module.storedeco.adapter.CategoryDetailAdapter;
import com.ralrorex.hiyin.module.storedeco.presenter.StoreCategoryPresenter;
import com.ralrorex.hiyin.module.storedeco.view.IViewStoreCategory;
import com.ralrorex.hiyin.network.bean.CategoryDetailBean;

import java.util.ArrayList;
import java.util.List;

public class StoreCategoryFragment extends BaseNewFragment<StoreCategoryPresenter> implements IViewStoreCategory {

    @BindView(R.id.rv_store_category)
    RecyclerView rvGift;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.empty)
    RelativeLayout empty;
    public CategoryDetailAdapter mCategoryDetailAdapter;
    public List<CategoryDetailBean.DataBean.ListBean> mDetailListBean = new ArrayList<>();
    private Context mContext;

    public int pageNum = 1;
    int tabPos;

    /**
     * The category id is stored for onActivityCreated to hand to the presenter, and the tab index
     * is stored for doInitViews to pass to the adapter.
     */
    public static StoreCategoryFragment newInstance(int param, int tabPos) {
        StoreCategoryFragment fragment = new StoreCategoryFragment();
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
        rvGift.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter takes the tab index as a string, so it is converted by concatenation.
        mCategoryDetailAdapter = new CategoryDetailAdapter(getActivity(), mDetailListBean, tabPos + "");
        rvGift.setAdapter(mCategoryDetailAdapter);
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new StoreCategoryPresenter(getActivity_(), this));
    }

    @Override
    public void doRegisterSubViews() {

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getCategoryList takes only the page number, so the category must be set on the presenter
        // before the request is made.
        getPresenter().categoryId = getArguments().getInt("categoryId");
        getPresenter().getCategoryList(pageNum);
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
        if (mCategoryDetailAdapter != null) {
            // The flag is set before notifying, so it already holds the new value when the adapter
            // rebinds the .svga rows with the start payload.
            mCategoryDetailAdapter.stopAnimation = false;
            if (mDetailListBean != null && mDetailListBean.size() > 0) {
                for (int i = 0; i < mDetailListBean.size(); i++) {
                    if (!TextUtils.isEmpty(mDetailListBean.get(i).getPicUrl()) && mDetailListBean.get(i).getPicUrl().endsWith(".svga")) {
                        mCategoryDetailAdapter.notifyItemChanged(i, "startAnimation");
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mCategoryDetailAdapter != null) {
            // Mirrors onResume: the flag is set to true first, and only rows whose picUrl ends
            // with .svga get the stop payload.
            mCategoryDetailAdapter.stopAnimation = true;
            if (mDetailListBean != null && mDetailListBean.size() > 0) {
                for (int i = 0; i < mDetailListBean.size(); i++) {
                    if (!TextUtils.isEmpty(mDetailListBean.get(i).getPicUrl()) && mDetailListBean.get(i).getPicUrl().endsWith(".svga")) {
                        mCategoryDetailAdapter.notifyItemChanged(i, "stopAnimation");
                    }
                }
            }
        }
    }


    @Override
    public void refreshData(CategoryDetailBean.DataBean dataBean) {

        // Null data, a null list and an empty list all take the empty branch. mDetailListBean is
        // then left as it was, so earlier rows remain in it while the grid is hidden.
        if (dataBean != null && dataBean.getList() != null && dataBean.getList().size() > 0) {
            mDetailListBean.clear();
            mDetailListBean.addAll(dataBean.getList());
            mCategoryDetailAdapter.notifyDataSetChanged();
            rvGift.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        } else {
            // 没有商品的时候
            rvGift.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
    }


}
