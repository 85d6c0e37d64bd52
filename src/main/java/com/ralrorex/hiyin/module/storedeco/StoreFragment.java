/*
 * Hosts a store screen that shows categories as tabs over a ViewPager, along with a diamond and
 * gold balance, a recharge entry, and buy and give actions. The presenter supplies tab titles and
 * category fragments through setTabView, and the balance through setDiamond. Its data list must
 * line up index for index with the pages, because tab positions are used to look up category ids.
 * The selected index is kept in currrentPos and shared by the page listener, the type popup and
 * attemptShow, which push the current StoreCategoryFragment's selected item to the host
 * DecorateActivity.
 */
package com.ralrorex.hiyin.module.storedeco;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.mine.WalletActivity;
import com.ralrorex.hiyin.module.storedeco.fragment.StoreCategoryFragment;
import com.ralrorex.hiyin.module.storedeco.presenter.StoreNewPresenter;
import com.ralrorex.hiyin.module.storedeco.view.IViewStore;
import com.ralrorex.hiyin.network.bean.CategoryDetailBean;
import com.ralrorex.hiyin.network.bean.PayWriteBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.AddressBookPopup;
import com.ralrorex.hiyin.view.popup.StoreTypePopup;
import com.flyco.tablayout.SlidingTabLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class StoreFragment extends BaseNewFragment<StoreNewPresenter>
        implements IViewStore {

    /**
     * Starts at 0 and is moved to the requested category in setTabView. Each page selection then
     * updates it, so the previously selected title can be shrunk back.
     */
    int currrentPos = 0;
    ArrayList<Fragment> mFragmentList;
    public AddressBookPopup addressBookPopup;
    /**
     * mDiamond keeps the last balance from setDiamond. oneCateGory is the category id passed to
     * newInstance; 0 means none was requested.
     */
    int mDiamond,oneCateGory;
    /**
     * Item last handed to showStorePreview; the give button passes it to the friend popup.
     */
    CategoryDetailBean.DataBean.ListBean mDataBeans;
    @BindView(R.id.tab) SlidingTabLayout tab;
    @BindView(R.id.vp) public ViewPager vp;
    @BindView(R.id.page_refreshLayout) SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_recharge) LinearLayout llRecharge;
    @BindView(R.id.iv_more) ImageView iv_more;
    @BindView(R.id.tv_diamond) TextView tvDiamond;
    @BindView(R.id.tv_all) TextView tv_all;
    @BindView(R.id.tv_buy) TextView tv_buy;
    @BindView(R.id.tv_bottom_give) TextView tv_bottom_give;
    @BindView(R.id.tv_diamond_gold) TextView tv_diamond_gold;
    List<CategoryDetailBean.DataBean.ListBean.PricesBean> prices;

    public static StoreFragment newInstance() {
        return new StoreFragment();
    }

    /**
     * Saves the id under "oneCateGory" so doInitViews can read it back. setTabView then selects
     * the tab whose category id matches.
     */
    public static StoreFragment newInstance(int oneCateGory) {
        StoreFragment mStoreFragment = new StoreFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("oneCateGory", oneCateGory);
        mStoreFragment.setArguments(mBundle);
        return mStoreFragment;
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new StoreNewPresenter(getActivity_(), this));
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_store_new, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void doRegisterSubViews() {
    }

    @Override
    public void doInitViews() {
        // Without the argument, oneCateGory stays 0 and the first tab is selected.
        if (getArguments() != null && getArguments().containsKey("oneCateGory")) {
            oneCateGory = getArguments().getInt("oneCateGory");
        }
        mRefreshLayout.setEnableHeaderTranslationContent(true);
        mRefreshLayout.setEnableLoadMore(false);
        // Resets the current category fragment to page 1 and asks its presenter for page 1 again.
        // The header closes after 100 ms whether or not the load has finished. The casts assume
        // every page in the presenter's list is a StoreCategoryFragment.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            ((StoreCategoryFragment)getPresenter().mFragmentList.get(tab.getCurrentTab())).pageNum = 1;
            ((StoreCategoryFragment)getPresenter().mFragmentList.get(tab.getCurrentTab()))
                    .getPresenter().getCategoryList(1);
            mRefreshLayout.finishRefresh(100);
        });

        // The recharge entry is hidden only when user settings exist and the teens model equals 1.
        // When the settings are null it stays visible.
        if (MainPresenter.mUserSet!=null && MainPresenter.mUserSet.getTeensModel() ==1){
            //青少年模式
            llRecharge.setVisibility(View.GONE);
        }else {
            llRecharge.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setDiamond(UserBaseInfoBean data) {
        // Shows both counts as plain integers.
        tvDiamond.setText(String.valueOf(data.getDiamond()));
        tv_diamond_gold.setText(String.valueOf(data.getGold()));
        mDiamond = data.getDiamond();
    }

    @Override
    public void setTabView(String[] mTitles, ArrayList<Fragment> mFragmentList) {
        // Kept so that onPageSelected and attemptShow can reach the current category fragment.
        this.mFragmentList = mFragmentList;
        tab.setViewPager(vp, mTitles, getActivity_(), mFragmentList);
        // Linear search by id over the presenter data. For example, oneCateGory 7 with ids [3, 7,
        // 9] gives currrentPos 1. If no id matches, currrentPos keeps its prior value (0 on the
        // first call).
        if(oneCateGory != 0) {
            for (int i=0;i<getPresenter().data.size();i++){
                if (getPresenter().data.get(i).getId() == oneCateGory) {
                    currrentPos = i;
                    break;
                }
            }
        }

        // The selected title uses 15sp and the others use 14sp.
        tab.getTitleView(currrentPos).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15sp));
        tab.setCurrentTab(currrentPos);
        // The category with id 110 hides the bottom give button and every other category shows it.
        // The same check is repeated on each page change.
        if (getPresenter().data.get(currrentPos).getId() == 110) tv_bottom_give.setVisibility(View.GONE);
        else tv_bottom_give.setVisibility(View.VISIBLE);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The new title is enlarged first and the old one, still indexed by currrentPos,
                // is shrunk before currrentPos moves. The new page's selected item is then cached
                // here and forwarded to DecorateActivity together with the tab index. Any
                // exception from these lookups is printed, and the remaining steps are skipped.
                try {
                    tab.getTitleView(position).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15sp));
                    tab.getTitleView(currrentPos).setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size_14sp));
                    currrentPos = position;
                    showStorePreview(((StoreCategoryFragment)mFragmentList.get(currrentPos)).mDetailListBean.get(((StoreCategoryFragment)mFragmentList.get(currrentPos)).mCategoryDetailAdapter.currentPos));
                    ((DecorateActivity)getActivity_()).showStorePreview(((StoreCategoryFragment)mFragmentList.get(currrentPos)).mDetailListBean.get(((StoreCategoryFragment)mFragmentList.get(currrentPos)).mCategoryDetailAdapter.currentPos),currrentPos);
                    if (getPresenter().data.get(currrentPos).getId() == 110) tv_bottom_give.setVisibility(View.GONE);
                    else tv_bottom_give.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Toggles between the tab strip and a popup listing all titles. While the popup is open,
        // the strip is hidden and the "all" label and an up arrow are shown.
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //展示及影藏
                if(tab.getVisibility() == View.VISIBLE){
                    tab.setVisibility(View.GONE);
                    tv_all.setVisibility(View.VISIBLE);
                    ImageLoad.loadImage(StoreFragment.this.getContext(),R.mipmap.arrow_up_black,iv_more);
                    showMoreType(mTitles);
                }else{
                    hideMoreType();
                }
            }
        });
    }

    BasePopupView popupView;
    /**
     * Opens below iv_more without a shadow and marks the current tab. Choosing a different tab
     * switches to it with smooth scrolling, which fires onPageSelected for the size and preview
     * updates. Any choice closes the popup and restores the strip.
     */
    private void showMoreType(String[] mTitles) {
        try {
            StoreTypePopup popup = new StoreTypePopup(getActivity_(), mTitles, tab.getCurrentTab());
            popupView = new XPopup.Builder(getActivity_())
                    .atView(iv_more)
                    .hasShadowBg(false)
                    .popupPosition(PopupPosition.Bottom)
                    .asCustom(popup)
                    .show();

            popup.setListener(new StoreTypePopup.onListener() {
                @Override
                public void onClickTab(int pos) {
                    if (currrentPos != pos){
                        tab.setCurrentTab(pos,true);
                    }
                    hideMoreType();
                }
            });

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Dismisses the popup only while it is showing, so a repeated call just resets the strip, the
     * label and the icon.
     */
    private void hideMoreType() {
        //展示及影藏
        if (popupView != null && popupView.isShow()){
            popupView.dismiss();
        }
        tab.setVisibility(View.VISIBLE);
        tv_all.setVisibility(View.GONE);
        ImageLoad.loadImage(getActivity_(),R.mipmap.more_store_ic,iv_more);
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
     * Shows progress first, then hands the payment data to the presenter.
     */
    public void payStore(PayWriteBean data) {
        showProgress();
        getPresenter().payStore(data);
    }

    @OnClick({R.id.ll_recharge, R.id.tv_buy,R.id.tv_bottom_give})
    public void onClick(View view) {
        // Each action is ignored when StringUtils.isNotFastClick returns false. Both the give and
        // buy paths rely on the host being a DecorateActivity or the popup it opens.
        switch (view.getId()) {
            case R.id.ll_recharge:
                if(StringUtils.isNotFastClick()) WalletActivity.start(getActivity_());
                break;
            case R.id.tv_bottom_give:
                if(StringUtils.isNotFastClick()) showFriendPopup(mDataBeans);
                break;
            case R.id.tv_buy:
                if(StringUtils.isNotFastClick()) ((DecorateActivity)getContext()).showGiveInfo(null);
                break;
        }
    }
    private void showFriendPopup(CategoryDetailBean.DataBean.ListBean data) {
        // The popup is created once, and only after an item has been previewed; later calls reuse
        // it.
        if (data != null && addressBookPopup == null) {
            addressBookPopup = new AddressBookPopup(getContext());
        }
        new XPopup.Builder(getContext()).enableDrag(false)
                .moveUpToKeyboard(false)  //是否移动到软键盘上面
                .asCustom(addressBookPopup).show();
    }
    public void showStorePreview(CategoryDetailBean.DataBean.ListBean data) {
        mDataBeans = data;
        // Prices come from the item selected in the current category.
        prices = data.getPrices();
    }

    public void attemptShow(){
        // Uses the same lookup as onPageSelected. Any exception, such as one before setTabView has
        // set mFragmentList, is printed and ignored.
        try {
            ((DecorateActivity)getActivity_()).showStorePreview(((StoreCategoryFragment)mFragmentList.get(currrentPos)).mDetailListBean.get(((StoreCategoryFragment)mFragmentList.get(currrentPos)).mCategoryDetailAdapter.currentPos),currrentPos);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }
}
