/*
 * Runs a two-page pretty-ID store screen: a tab strip over a ViewPager of two PrettyListFragment
 * pages, a pull-to-refresh wrapper that reloads the visible page, a balance header filled from a
 * user-detail POST, and a bottom area that shows either a buy button or a use/take-down confirm
 * button. showUseDataView and showBuyDataView switch that bottom area, and a page change sends the
 * selected row of the new page to DecorateActivity as a preview. Confirming posts a consumption
 * request for the item stored by showUseDataView, then reloads the balance and the rows of the
 * selected page. doInitViews builds mFragmentList, so it must run before refresh, page-change or
 * consumption callbacks, which all index into it.
 */
package com.ralrorex.hiyin.module.storedeco;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseUserBase;
import com.ralrorex.hiyin.module.mine.WalletActivity;
import com.ralrorex.hiyin.module.storedeco.fragment.PrettyListFragment;
import com.ralrorex.hiyin.module.storedeco.fragment.StoreCategoryFragment;
import com.ralrorex.hiyin.network.bean.CategoryDetailBean;
import com.ralrorex.hiyin.network.bean.ConsumptionWriteBean;
import com.ralrorex.hiyin.network.bean.PayWriteBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.utils.StringUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PrettyIdFragment extends BaseNewFragment {

    @BindView(R.id.tab_pretty)
    SlidingTabLayout tab;
    @BindView(R.id.vp_pretty)
    public ViewPager vp;
    @BindView(R.id.page_refreshLayout_pretty)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_recharge)
    LinearLayout llRecharge;
    @BindView(R.id.tv_diamond)
    TextView tvDiamond;
    /** 金币 */
    @BindView(R.id.tv_diamond_gold)
    TextView tv_diamond_gold;
    @BindView(R.id.tv_buy)
    TextView tv_buy;

    /** 赠送 */
    @BindView(R.id.tv_bottom_give)
    TextView tv_bottom_give;

    /**
     * Built once in doInitViews; index 0 and 1 follow the tab order and currrentPos, and every
     * reader casts the entries to PrettyListFragment.
     */
    ArrayList<Fragment> mFragmentList;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;


    String[] mTitles;

    /**
     * Index of the selected tab, starting at 0 so the first title gets the larger text size in
     * doInitViews.
     */
    int currrentPos = 0;
    CategoryDetailBean.DataBean.ListBean mDataBeans;
    /**
     * Diamond balance from the last user-detail response, written only by setDiamond.
     */
    int mDiamond;
    /**
     * position, lastPos and previewItem are set only by showUseDataView and read by the confirm click.
     * previewItem stays null until that call.
     */
    int position;
    int lastPos;
    CategoryDetailBean.DataBean.ListBean previewItem;
    /**
     * Price list of the last item passed to showStorePreview, kept together with mDataBeans.
     */
    List<CategoryDetailBean.DataBean.ListBean.PricesBean> prices;

    public static PrettyIdFragment newInstance() {
        return new PrettyIdFragment();
    }

    @OnClick({R.id.ll_recharge, R.id.tv_buy, R.id.tv_confirm})
    public void onClick(View view) {
        // Each case is guarded by StringUtils.isNotFastClick, so a rapid repeat tap is dropped on
        // top of the binding's own debouncing.
        switch (view.getId()) {
            case R.id.ll_recharge:
                if (StringUtils.isNotFastClick()) WalletActivity.start(getActivity_());
                break;

            case R.id.tv_buy:
                // getContext() must be a DecorateActivity or the cast throws ClassCastException;
                // null is passed to showGiveInfo.
                if (StringUtils.isNotFastClick()) ((DecorateActivity) getContext()).showGiveInfo(null);
                break;

            case R.id.tv_confirm:
                if (StringUtils.isNotFastClick()) {
                    ConsumptionWriteBean bean = new ConsumptionWriteBean();
                    // Confirm is visible only after showUseDataView, so previewItem is set by the time it
                    // can be tapped.
                    bean.setId(previewItem.getProductId());
                    bean.setUserId(UserCache.userId + "");
                    // The stored lastPos and position go unchanged to consumption, which hands
                    // them to refreshItem on success.
                    bean.setAmount(1);
                    consumption(lastPos, position, bean);
                }
                break;
        }
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_pretty, container, false);
        // Binding must happen here, before doInitViews reads any @BindView field.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void doRegisterSubViews() {
    }

    @Override
    public void doSetPresenter() {
    }

    @Override
    public void doInitViews() {
        mRefreshLayout.setEnableHeaderTranslationContent(true);//设置下拉刷新 回弹效果
        mRefreshLayout.setEnableLoadMore(false);//禁用 加载更多
        // Resets the visible page's pageNum to 1 before reloading so the fetch starts from the
        // first page; finishRefresh(100) closes the header after 100 ms whether or not the request
        // has returned.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            ((PrettyListFragment) mFragmentList.get(tab.getCurrentTab())).pageNum = 1;
            ((PrettyListFragment) mFragmentList.get(tab.getCurrentTab())).getCategoryList();
            mRefreshLayout.finishRefresh(100);
        });
        // The recharge entry is hidden only when MainPresenter.mUserSet exists and getTeensModel()
        // returns 1; a null settings object or any other value keeps it visible.
        if (MainPresenter.mUserSet != null) {
            if (MainPresenter.mUserSet.getTeensModel() == 1)
                llRecharge.setVisibility(View.GONE);
            else
                llRecharge.setVisibility(View.VISIBLE);
        } else {
            llRecharge.setVisibility(View.VISIBLE);
        }
        mTitles = new String[]{"靓号商城", "我的靓号"};
        //ViewPager fragment data source
        mFragmentList = new ArrayList<>();
        mFragmentList.add(PrettyListFragment.newInstance(1, 0));
        mFragmentList.add(PrettyListFragment.newInstance(2, 1));
        // Titles and fragments pair up index for index, so mTitles and mFragmentList must stay the
        // same length.
        tab.setViewPager(vp, mTitles, getActivity_(), mFragmentList);
        tab.getTitleView(currrentPos).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15sp));
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Enlarges the new title and shrinks the old one before currrentPos is
                    // updated, because the shrink call still needs the previous index.
                    tab.getTitleView(position).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15sp));
                    tab.getTitleView(currrentPos).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_14sp));
                    currrentPos = position;

                    // When the new page has rows, the adapter's selected row is stored through
                    // showStorePreview so mDataBeans and prices follow the page.
                    if (((PrettyListFragment) mFragmentList.get(currrentPos)).mDetailListBean != null && ((PrettyListFragment) mFragmentList.get(currrentPos)).mDetailListBean.size() > 0) {
                        showStorePreview(((PrettyListFragment) mFragmentList.get(currrentPos)).mDetailListBean.get(((PrettyListFragment) mFragmentList.get(currrentPos)).prettyListAdapter.currentPos));
                    }

                    // Page 0 always previews its selected row in the activity; with a null or
                    // empty list the get call throws and the catch below takes over.
                    if (currrentPos == 0) {

                        ((DecorateActivity) getActivity_()).showPrettyPreview(((PrettyListFragment) mFragmentList.get(currrentPos)).mDetailListBean.get(((PrettyListFragment) mFragmentList.get(currrentPos)).prettyListAdapter.currentPos), currrentPos);

                    } else {
                        // On page 1 with no rows both bottom buttons are hidden and the method
                        // returns before asking for a preview.
                        if (((PrettyListFragment) mFragmentList.get(currrentPos)).mDetailListBean == null || ((PrettyListFragment) mFragmentList.get(currrentPos)).mDetailListBean.size() == 0) {
                            mTvConfirm.setVisibility(View.GONE);
                            tv_buy.setVisibility(View.GONE);
                            return;
                        }

                        ((DecorateActivity) getContext()).showPrettyMinePreview(((PrettyListFragment) mFragmentList.get(currrentPos)).mDetailListBean.get(((PrettyListFragment) mFragmentList.get(currrentPos)).prettyListAdapter.currentPos), ((PrettyListFragment) mFragmentList.get(currrentPos)).prettyListAdapter.currentPos, -1, 0);

                    }
                } catch (Exception e) {
                    // Any exception here is only printed; title sizes and currrentPos keep
                    // whatever was set before it was thrown.
                    System.out.println(e.getMessage());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Starting state: buy visible and confirm hidden until showUseDataView, then the balance
        // is fetched.
        mTvConfirm.setVisibility(View.GONE);
        tv_buy.setVisibility(View.VISIBLE);
        getUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Expects a non-null bean; fills both the diamond and gold counters and caches the diamond
     * count.
     */
    public void setDiamond(UserBaseInfoBean dataBean) {
        tvDiamond.setText(String.valueOf(dataBean.getDiamond()));
        tv_diamond_gold.setText(String.valueOf(dataBean.getGold()));
        mDiamond = dataBean.getDiamond();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void payStore(PayWriteBean payWriteBean) {
        showProgress();
    }

    /**
     * Only stores the item and its prices; no view is touched.
     */
    public void showStorePreview(CategoryDetailBean.DataBean.ListBean dataListBean) {
        mDataBeans = dataListBean;
        prices = dataListBean.getPrices();
    }

    /**
     * Forwards the selected row of the current page to the activity's showStorePreview; any
     * exception on the way is printed and nothing is shown.
     */
    public void attemptShow() {
        try {
            ((DecorateActivity) getActivity_()).showStorePreview(((StoreCategoryFragment) mFragmentList.get(currrentPos)).mDetailListBean.get(((StoreCategoryFragment) mFragmentList.get(currrentPos)).mCategoryDetailAdapter.currentPos), currrentPos);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public void getUserInfo() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", Integer.valueOf(UserCache.userId));
        HttpUtil.doPost("https://api.example/userApi/user/getDetail", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                // The response is applied on the UI thread through the activity, and dropped when
                // getActivity_() returns null.
                if (null != getActivity_()) {
                    getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HttpResponseUserBase httpResponseUserBase = HttpUtil.parseData(result, HttpResponseUserBase.class);
                            setDiamond(httpResponseUserBase.getDataBean());
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String message) {
                if (null != getActivity_()) {
                    getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(message);
                        }
                    });
                }
            }
        });
    }

    /**
     * Switches the bottom area to the confirm button; useStatus 1 gives the gray take-down style
     * with purple text and selected false, any other value gives the red use style with white text
     * and selected true.
     */
    public void showUseDataView(CategoryDetailBean.DataBean.ListBean dataBean, int lastPos, int position) {
        mTvConfirm.setVisibility(View.VISIBLE);
        tv_buy.setVisibility(View.GONE);
        this.previewItem = dataBean;
        this.lastPos = lastPos;
        this.position = position;
        if (dataBean.getUseStatus() != 1) {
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
     * Restores the buy button and hides confirm; the passed item is not read.
     */
    public void showBuyDataView(CategoryDetailBean.DataBean.ListBean dataBean) {

        mTvConfirm.setVisibility(View.GONE);

        tv_buy.setVisibility(View.VISIBLE);
    }

    /**
     * Both callbacks call getActivity_() without a null check, so the fragment must still be
     * attached when the response arrives.
     */
    public void consumption(int lastPos, int currentPos, ConsumptionWriteBean consumptionWriteBean) {
        try {
            HttpUtil.doPost("https://api.example/orderApi/productBackpack/consumption", JsonUtil.getJson(consumptionWriteBean), new BaseStringCallback() {
                @Override
                public void onSuccess(String result) {
                    getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reloads the header balance, then refreshes rows on the page selected
                            // at response time, which may differ from the page at request time.
                            getUserInfo();
                            ((PrettyListFragment) mFragmentList.get(currrentPos)).refreshItem(lastPos , currentPos);
                        }
                    });
                }

                @Override
                public void onFailure(int code, final String message) {
                    getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(message);
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or sending the request reach here; they are
            // printed.
            System.out.println(e.getMessage());
        }
    }

    /**
     * Reloads the store page, then the mine page; if the first call throws, the second is skipped
     * and the message is printed.
     */
    public void refreshPretty() {
        try {
            ((PrettyListFragment) mFragmentList.get(0)).getCategoryList();
            ((PrettyListFragment) mFragmentList.get(1)).getCategoryList();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }
}
