/*
 * Runs the decoration store screen and its backpack. A pull-to-refresh asks the presenter for the
 * backpack. The IViewDecorate callback setTabView then builds one DecorateListFragment per title,
 * filled from the presenter's list at the same index, and puts them behind a sliding tab strip
 * over a ViewPager. On later calls with the same tab count, setTabView refreshes those pages in
 * place; a different count restarts the activity instead. Switching tabs calls showStorePreview,
 * which stores the chosen item and its positions and restyles the confirm button. Tapping confirm
 * sends a one-unit ConsumptionWriteBean through the hosting DecorateActivity.
 */
package com.ralrorex.hiyin.module.storedeco;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.presenter.MainPresenter;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.mine.WalletActivity;
import com.ralrorex.hiyin.module.storedeco.fragment.DecorateListFragment;
import com.ralrorex.hiyin.module.storedeco.presenter.DecorateNewPresenter;
import com.ralrorex.hiyin.module.storedeco.view.IViewDecorate;
import com.ralrorex.hiyin.network.bean.ConsumptionWriteBean;
import com.ralrorex.hiyin.network.bean.DecorateBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.utils.StringUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.module.tools.network.JsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * The fragment needs a DecorateActivity host, because onClick, the tab listener and attemptShow
 * cast the activity or context to it.
 */
public class DecorateFragment extends BaseNewFragment<DecorateNewPresenter> implements IViewDecorate {

    @BindView(R.id.ll_recharge)
    LinearLayout llRecharge;

    @BindView(R.id.tv_diamond)
    TextView tvDiamond;
    @BindView(R.id.tv_diamond_gold)
    TextView tv_diamond_gold;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;//刷新
    @BindView(R.id.tab_layout)
    SlidingTabLayout tab_layout;
    @BindView(R.id.vp_layout)
    ViewPager vp_layout;
    /**
     * Built on the first non-empty setTabView call. Page i matches mTitles[i] and presenter list
     * entry i. It stays null until then, so refreshItemState called earlier would throw.
     */
    public ArrayList<Fragment> mFragmentList;
    String[] mTitles;
    /**
     * previewItem, lastPos and position are written together by showStorePreview and read by the
     * confirm click. previewItem is cleared when a tab switch fails to find an item.
     */
    DecorateBean.DataBean.ListBean previewItem;
    int lastPos;
    int position;
    /**
     * Set to true on the first non-empty setTabView call, so later calls refresh or restart
     * instead of building the pages again.
     */
    boolean inited = false;

    public DecorateFragment() {
    }


    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_decorate_new, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void doInitViews() {
        mRefreshLayout.setEnableHeaderTranslationContent(true);//刷新时，内容是否移动
        mRefreshLayout.setEnableLoadMore(false);//加载更多
        // finishRefresh runs right after queryBackpack is called, so the header closes without
        // waiting for new tabs to be shown.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {

            getPresenter().queryBackpack();
            mRefreshLayout.finishRefresh();
        });
        // A getTeensModel() value of 1 hides the recharge row. A null mUserSet is treated like any
        // other value and shows it.
        if (MainPresenter.mUserSet != null && MainPresenter.mUserSet.getTeensModel() == 1) {
            llRecharge.setVisibility(View.GONE);
        } else {
            llRecharge.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        this.setPresenter(new DecorateNewPresenter(getActivity_(), this));
    }

    public static DecorateFragment newInstance() {
        return new DecorateFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * user must be non-null, and so must the shared UserCache.userInfo, which receives the
     * prettyId.
     */
    public void setDiamond(UserBaseInfoBean user) {
        tvDiamond.setText(String.valueOf(user.getDiamond()));
        tv_diamond_gold.setText(String.valueOf(user.getGold()));
        UserCache.userInfo.setPrettyId(user.getPrettyId());
    }

    @OnClick({R.id.ll_recharge, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_recharge:
                if (StringUtils.isNotFastClick()) {
                    WalletActivity.start(getActivity_());
                }
                break;
            // Acts on previewItem, lastPos and position as last stored by showStorePreview, so a preview
            // must have been shown first.
            case R.id.tv_confirm:
                if (previewItem != null && StringUtils.isNotFastClick()) {
                    // The amount is always 1. lastPos and position are passed to the activity
                    // unchanged.
                    ConsumptionWriteBean bean = new ConsumptionWriteBean();
                    bean.setId(previewItem.getId());
                    bean.setUserId(UserCache.userId + "");
                    bean.setAmount(1);
                    bean.setOneCategoryId(previewItem.getOneCategoryId());
                    ((DecorateActivity) getActivity_()).consumption(lastPos, position, bean);
                }
                break;
        }
    }

    /**
     * Index of the selected tab. It starts at 0 so the first title is enlarged when the pages are
     * built, and it chooses the page that refreshItemState and attemptShow act on.
     */
    int currrentPos = 0;

    @Override
    public void setTabView(String[] titles) {
        // The array is stored even when null or empty, so attemptShow later takes its no-titles
        // branch.
        mTitles = titles;
        if (mTitles != null && mTitles.length > 0) {
            if (inited) {
                if (tab_layout.getTabCount() != mTitles.length) {
                    // tab count changed: restart the activity to rebuild the pages
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            getActivity_().finish();
                            DecorateActivity.start(getContext());
                        }
                    };
                    handler.postDelayed(r, 1000);
                    // For example, 3 tabs built and 4 titles arriving: the restart is scheduled
                    // for one second later, and returning here skips the visibility updates below.
                    return;
                } else {
                    // With the same count, page i gets the JSON of presenter list entry i. The
                    // pages, tab order and selection are kept.
                    for (int i = 0; i < mTitles.length; i++) {
                        ((DecorateListFragment)mFragmentList.get(i)).refreshData(JsonUtil.getJson(getPresenter().list.get(i).getList()));
                    }
                }
            } else {
                inited = true;
                mFragmentList = new ArrayList<>();
                for (int i = 0; i < mTitles.length; i++) {
                    // Each page gets its items as a JSON string plus its index. presenter.list
                    // needs at least mTitles.length entries, or get(i) throws.
                    mFragmentList.add(DecorateListFragment.newInstance(JsonUtil.getJson(getPresenter().list.get(i).getList()), i));

                }

                tab_layout.setViewPager(vp_layout, mTitles, getActivity_(), mFragmentList);
                //设置文字大小
                TextView mTextView = tab_layout.getTitleView(currrentPos);
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
                tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        // Any failure is printed and the stored item is cleared, e.g. when the
                        // selected page has no items yet.
                        try {
                            // The new title is set to 16sp and the old one, still named by
                            // currrentPos, to 14sp. currrentPos is only updated after both, so
                            // this order matters.
                            TextView mTextView2 = tab_layout.getTitleView(position);
                            mTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
                            TextView mTextView1 = tab_layout.getTitleView(currrentPos);
                            mTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_14sp));

                            // The item at the new page's adapter currentPos is sent both to the
                            // activity preview and to this fragment's confirm button, with lastPos
                            // passed as -1.
                            currrentPos = position;
                            ((DecorateActivity) getContext()).showDecoratePreview(
                                    ((DecorateListFragment) mFragmentList.get(currrentPos)).mDetailListBean.get(((DecorateListFragment) mFragmentList.get(currrentPos)).mAdapter.currentPos),
                                    ((DecorateListFragment) mFragmentList.get(currrentPos)).mAdapter.currentPos, -1, currrentPos);

                            ((DecorateActivity) getContext()).mDecorateFragment.showStorePreview(
                                    ((DecorateListFragment) mFragmentList.get(currrentPos)).mDetailListBean.get(((DecorateListFragment) mFragmentList.get(currrentPos)).mAdapter.currentPos),
                                    ((DecorateListFragment) mFragmentList.get(currrentPos)).mAdapter.currentPos, -1);

                        } catch (Exception e) {
                            System.out.println(e.getMessage());
                            previewItem = null;
                            mTvConfirm.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onTabReselect(int position) {
                    }
                });

            }
            // Non-empty titles show the pager and the confirm button and hide the empty view,
            // whether the pages were just built or refreshed.
            llContent.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            mTvConfirm.setVisibility(View.VISIBLE);
        } else {
            // Null or empty titles show the placeholder with the no-info text. mFragmentList and
            // inited keep their old values, so the next non-empty call takes the
            // refresh-or-restart branch.
            llContent.setVisibility(View.GONE);
            mTvConfirm.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
            tvEmptyText.setText(getString(R.string.decorate_no_info));
        }
    }

    /**
     * Only the page at currrentPos redraws rows lastPos and position. The bean is not used here.
     */
    @Override
    public void refreshItemState(int lastPos, int position, ConsumptionWriteBean bean) {
        ((DecorateListFragment) mFragmentList.get(currrentPos)).refreshItem(lastPos, position);
    }


    /**
     * The button is always shown. productStatus 2 gives the unselected gray take-down style, and
     * any other value gives the selected red use style.
     */
    public void showStorePreview(DecorateBean.DataBean.ListBean bean, int position, int lastPos) {
        mTvConfirm.setVisibility(View.VISIBLE);
        this.previewItem = bean;
        this.lastPos = lastPos;
        this.position = position;
        if (bean.getProductStatus() != 2) {
            mTvConfirm.setSelected(true);
            mTvConfirm.setText(getContext().getString(R.string.decorate_use));
            mTvConfirm.setTextColor(getContext().getResources().getColor(R.color.white));
            mTvConfirm.setBackground(getContext().getResources().getDrawable(R.drawable.share_btn_red));
        } else {
            mTvConfirm.setSelected(false);
            mTvConfirm.setText(getContext().getString(R.string.decorate_take_down));
            mTvConfirm.setTextColor(getContext().getResources().getColor(R.color.text_theme_purple));
            mTvConfirm.setBackground(getContext().getResources().getDrawable(R.drawable.share_btn_gray));
        }
    }

    /**
     * Sends the current preview to the activity. With no titles it sends null, positions -1 and
     * tab 0. Otherwise it sends the item at the current page's adapter currentPos. Failures, such
     * as a page with no item at that index, are only printed.
     */
    public void attemptShow() {
        try {
            if (mTitles == null || mTitles.length == 0) {
                ((DecorateActivity) getActivity_()).showDecoratePreview(null, -1, -1, 0);
            } else {
                ((DecorateActivity) getContext()).showDecoratePreview(
                        ((DecorateListFragment) mFragmentList.get(currrentPos)).mDetailListBean.get(((DecorateListFragment) mFragmentList.get(currrentPos)).mAdapter.currentPos),
                        ((DecorateListFragment) mFragmentList.get(currrentPos)).mAdapter.currentPos, -1, currrentPos);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }
}
