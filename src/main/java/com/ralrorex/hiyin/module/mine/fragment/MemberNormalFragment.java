/*
 * Shows the membership purchase screen: one tab and ViewPager page per VIP category, a four-column
 * grid of interests for the chosen category, and a bottom bar with price and buy button. Data
 * comes in through memberCenterSuccess and memberCenterInterstSuccess. The first
 * memberCenterSuccess builds the tabs, and later calls only refresh the existing pages.
 * currentIndex is the selected category; setBottomText and the pay click both use it to choose a
 * combo. The pay click opens MemberBuyPopup, whose callback posts the order in nobility and, on
 * success, asks the hosting MemberActivity's presenter to reload member center data.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.chico.android.image.util.GridDecoration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.dialog.ConfirmNoTitleDialog;
import com.ralrorex.hiyin.model.bean.member.Combo;
import com.ralrorex.hiyin.model.bean.member.InterestListBean;
import com.ralrorex.hiyin.model.bean.member.VipCategory;
import com.ralrorex.hiyin.module.mine.CelebrityListActivity;
import com.ralrorex.hiyin.module.mine.MemberActivity;
import com.ralrorex.hiyin.module.mine.WalletActivity;
import com.ralrorex.hiyin.module.mine.adapter.MemberInterstAdapter;
import com.ralrorex.hiyin.network.bean.MemberCenterBean;
import com.ralrorex.hiyin.utils.PXUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.MemberBuyPopup;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberNormalFragment extends BaseNewFragment {


    @BindView(R.id.rv_item)
    RecyclerView mRvItem;
    @BindView(R.id.tv_open_desc)
    TextView tv_open_desc;
    @BindView(R.id.tv_pay)
    Button tv_pay;
    @BindView(R.id.tv_send_number)
    TextView tv_gift;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tab_layout;
    @BindView(R.id.vp_type)
    ViewPager vp_type;
    @BindView(R.id.ll_bottom_open)
    LinearLayout ll_bottom_open;
    @BindView(R.id.iv_celebrity)
    ImageView iv_celebrity;
    int currentPos;
    /**
     * currentIndex is the selected tab, used as an index into both vipCategoryList and
     * mMemberCenterBean.levelList.
     */
    int currentIndex;
    /**
     * mFragmentList is created on the first memberCenterSuccess, in levelList order. Later calls
     * update these fragments by index.
     */
    ArrayList<Fragment> mFragmentList;
    /**
     * This holds the latest member center data. onClick and setBottomText dereference it, so both
     * need memberCenterSuccess to have run first.
     */
    MemberCenterBean mMemberCenterBean;//成员中心
    private MemberInterstAdapter mAdapter;
    public List<InterestListBean> mInterestList = new ArrayList<>();
    /**
     * vipCategoryList is refilled from levelList on every memberCenterSuccess, so its indices line
     * up with levelList and the tabs.
     */
    private List<VipCategory> vipCategoryList = new ArrayList<>();

    public MemberNormalFragment() {
    }

    public static MemberNormalFragment newInstance() {
        return new MemberNormalFragment();
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_new, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doInitViews() {
        mAdapter = new MemberInterstAdapter(getActivity(), mInterestList);
        // Four columns with a 10dp gap converted to pixels. The interests list is given to the
        // adapter here and later refilled in place.
        mRvItem.addItemDecoration(new GridDecoration(4, PXUtil.dip2px(getContext(), 10), false));
        mRvItem.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRvItem.setAdapter(mAdapter);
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


    @OnClick({R.id.iv_celebrity, R.id.tv_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_celebrity:
                CelebrityListActivity.start(getActivity());
                break;
            case R.id.tv_pay:
                // The purchase flow runs only when StringUtils.isNotFastClick returns true.
                if (StringUtils.isNotFastClick()) {
                    int xuPrice;
                    Combo combo = null;
                    // The combo is chosen the same way as in setBottomText. When the selected
                    // category's code is at least the user's vip, refillPeriod 1 takes the first
                    // combo with productType 2, and any other value takes the first with
                    // productType 1. When the code is lower, no combo is chosen.
                    if ((vipCategoryList.get(currentIndex)).code >= mMemberCenterBean.vip) {
                        //超过或等于已有等级时，可续费，续费状态时可以续费
                        if ((vipCategoryList.get(currentIndex)).refillPeriod == 1) {
                            for (int i = 0; i < mMemberCenterBean.levelList.get(currentIndex).comboList.size(); i++) {
                                if (mMemberCenterBean.levelList.get(currentIndex).comboList.get(i).productType == 2) {
                                    combo = mMemberCenterBean.levelList.get(currentIndex).comboList.get(i);
                                    break;
                                }
                            }
                        } else {
                            //非续费
                            for (int i = 0; i < mMemberCenterBean.levelList.get(currentIndex).comboList.size(); i++) {
                                if (mMemberCenterBean.levelList.get(currentIndex).comboList.get(i).productType == 1) {
                                    combo = mMemberCenterBean.levelList.get(currentIndex).comboList.get(i);
                                    break;
                                }
                            }
                        }
                    }
                    // xuPrice starts at the chosen combo's price. For a productType 1 combo it
                    // becomes the price of the first productType 2 combo in the tab currently
                    // shown, if there is one. For example, an open price of "300" with a renewal
                    // price of "200" gives xuPrice 200.
                    xuPrice = Integer.parseInt(combo.productPrice);
                    if (combo.productType == 1) {
                        for (int i = 0; i < mMemberCenterBean.levelList.get(tab_layout.getCurrentTab()).comboList.size(); i++) {
                            if (mMemberCenterBean.levelList.get(tab_layout.getCurrentTab()).comboList.get(i).productType == 2) {
                                xuPrice = Integer.parseInt(mMemberCenterBean.levelList.get(tab_layout.getCurrentTab()).comboList.get(i).productPrice);
                                break;
                            }
                        }
                    }
                    // The combo carries xuPrice into the popup along with the tab's name and url.
                    combo.xuPrice = xuPrice;

                    MemberBuyPopup memberBuyPopup = new MemberBuyPopup(getActivity(), combo, mMemberCenterBean.levelList.get(tab_layout.getCurrentTab()).name, mMemberCenterBean.levelList.get(tab_layout.getCurrentTab()).url);
                    memberBuyPopup.showPopupWindow();
                    // The popup hands back a combo when the user pays, and that combo is what
                    // nobility posts.
                    memberBuyPopup.setPayListener(new MemberBuyPopup.PayListener() {
                        @Override
                        public void pay(Combo combo) {
                            nobility(combo);
                        }
                    });
                }

                break;
        }
    }

    /**
     * 开通贵族
     */
    private void nobility(Combo combo) {
        // The order body is built from the stored user id and the combo's product id, count and
        // type. Both callbacks run their UI work through runOnUiThread on the hosting activity.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        jsonObject.addProperty("productId", combo.productId);
        jsonObject.addProperty("productCount", combo.number);
        jsonObject.addProperty("productType", combo.productType);

        String url = "https://api.shop.example/orderApi/v1/payment/nobility";
        HttpUtil.doPost(url, jsonObject.toString(), new BaseStringCallback() {

            @Override
            public void onSuccess(String result) {
                // getActivity returns null once the fragment is detached. In that case the result
                // is dropped without a toast or reload.
                final MemberActivity activity = (MemberActivity) getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("购买成功");
                        // Asks the activity's presenter for fresh member center data for the same
                        // stored user id.
                        activity.mPresenter.memberCenter(null,SharedPreferenceUtil.getString("user_id"));
                    }
                });
            }

            @Override
            public void onFailure(final int code, final String message) {
                final MemberActivity activity = (MemberActivity) getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code 10000 shows a dialog with the server message and a 去充值 button that
                        // opens WalletActivity. Any other code shows the message as a toast.
                        if(code == 10000){
                            ConfirmNoTitleDialog confirmNoTitleDialog = new ConfirmNoTitleDialog(getContext());
                            confirmNoTitleDialog.show(R.id.tv_pay,message,null,"去充值",null);
                            confirmNoTitleDialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
                                @Override
                                public void ok(int id, Object tag) {
                                    WalletActivity.start(getActivity_());
                                }

                                @Override
                                public void cancel(int id, Object tag) {
                                }
                            });
                        }else{
                            ToastUtil.show(message);
                        }
                    }
                });
            }
        });

    }

    /**
     * Stores the new data and rebuilds vipCategoryList. On the first call it builds tabs and
     * pages; on later calls it pushes the data into the existing pages. It ends by refreshing the
     * bottom bar.
     */
    public void memberCenterSuccess(final MemberCenterBean memberCenterBean) {
        mMemberCenterBean = memberCenterBean;
        vipCategoryList.clear();
        vipCategoryList.addAll(memberCenterBean.levelList);
        iv_celebrity.setVisibility(View.VISIBLE);
        // Tabs are built only while the tab layout is empty. Later calls take the else branch and
        // update pages by index, which relies on levelList keeping the same count and order.
        if (tab_layout.getTabCount() == 0) {
            String[] mTitles = new String[memberCenterBean.levelList.size()];

            mFragmentList = new ArrayList<>();
            for (int i = 0; i < memberCenterBean.levelList.size(); i++) {
                mTitles[i] = memberCenterBean.levelList.get(i).name;
                mFragmentList.add(MemberTypeFragment.newInstance(memberCenterBean.levelList.get(i), mMemberCenterBean.vip, mMemberCenterBean.expiration));
            }
            tab_layout.setViewPager(vp_type, mTitles, getActivity_(), mFragmentList);
            // The starting tab is vip - 1 when vip > 0. Otherwise it is refillLevel - 1 when
            // refillLevel > 0 and refillPeriod is 1, and otherwise 0. For example, vip 0,
            // refillLevel 3 and refillPeriod 1 select tab 2.
            currentIndex = mMemberCenterBean.vip > 0 ? mMemberCenterBean.vip - 1 : (mMemberCenterBean.refillLevel > 0 && mMemberCenterBean.refillPeriod == 1 ? mMemberCenterBean.refillLevel - 1 : 0);
            tab_layout.setCurrentTab(currentIndex);

            //初始化一下 当前贵族等级权益
            ((MemberActivity) getActivity()).mPresenter.memberInterst(vipCategoryList.get(tab_layout.getCurrentTab()).code);
            // The selected title is styled bold at the 15sp dimension. onPageSelected later moves
            // this styling to whichever page becomes current.
            TextView titleView = tab_layout.getTitleView(currentIndex);
            // The pixel dimension is applied without further scaling.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15sp));
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vp_type.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // A repeat of the current index does nothing. Otherwise it loads interests for
                    // the new category, bolds the new title and resets the old one to 14sp normal.
                    // The old title must be read before currentIndex is overwritten, and
                    // currentIndex must be updated before setBottomText reads it.
                    if (currentIndex != position) {
                        ((MemberActivity) getActivity()).mPresenter.memberInterst(memberCenterBean.levelList.get(position).code);
                        //加粗
                        TextView titleView = tab_layout.getTitleView(position);
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15sp));
                        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        //取消
                        TextView textView2 = tab_layout.getTitleView(currentIndex);
                        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_14sp));
                        textView2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        currentIndex = position;
                        setBottomText();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The offscreen limit equals the category count, so the ViewPager keeps every category
            // page instead of recreating pages that scroll far away.
            vp_type.setOffscreenPageLimit(vipCategoryList.size());
        } else {
            for (int i = 0; i < vipCategoryList.size(); i++) {
                ((MemberTypeFragment) mFragmentList.get(i)).setUserData(memberCenterBean.levelList.get(i), mMemberCenterBean.vip, mMemberCenterBean.expiration);
            }
        }
        // This runs after both branches, so the bottom bar always reflects currentIndex and the
        // newest data.
        setBottomText();
    }

    /**
     * Refills the same list the adapter received in doInitViews and then notifies the adapter.
     */
    public void memberCenterInterstSuccess(List<InterestListBean> interstBeanList) {
        mInterestList.clear();
        mInterestList.addAll(interstBeanList);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Picks the combo with the same rules as the pay click and labels the button 立即续费 for
     * productType 2 or 立即开通 for productType 1. If no combo matches, including when the category
     * code is below the user's vip, the whole bottom bar is hidden.
     */
    private void setBottomText() {
        Combo combo = null;
        if ((vipCategoryList.get(currentIndex)).code >= mMemberCenterBean.vip) {
            //超过或等于已有等级时，可续费，续费状态时可以续费
            if ((vipCategoryList.get(currentIndex)).refillPeriod == 1) {
                for (int i = 0; i < mMemberCenterBean.levelList.get(currentIndex).comboList.size(); i++) {
                    if (mMemberCenterBean.levelList.get(currentIndex).comboList.get(i).productType == 2) {
                        combo = mMemberCenterBean.levelList.get(currentIndex).comboList.get(i);
                        tv_pay.setVisibility(View.VISIBLE);
                        tv_pay.setText("立即续费");
                        break;
                    }
                }
            } else {
                //非续费
                for (int i = 0; i < mMemberCenterBean.levelList.get(currentIndex).comboList.size(); i++) {
                    if (mMemberCenterBean.levelList.get(currentIndex).comboList.get(i).productType == 1) {
                        combo = mMemberCenterBean.levelList.get(currentIndex).comboList.get(i);
                        tv_pay.setVisibility(View.VISIBLE);
                        tv_pay.setText("立即开通");
                        break;
                    }
                }
            }
        }
        if (combo != null) {
            // For example, a productType 1 combo priced "300" with giveNum 50 shows
            // "开通贵族300珍珠/30天" and "赠送50珍珠".
            tv_open_desc.setText((combo.productType == 1 ? "开通贵族" : "续费贵族") + combo.productPrice + "珍珠/30天");
            tv_gift.setText("赠送" + combo.giveNum + "珍珠");
            ll_bottom_open.setVisibility(View.VISIBLE);
        } else {
            ll_bottom_open.setVisibility(View.GONE);
        }
    }

}
