/*
 * Shows a recharge screen with a user header, a three-column grid of price items and a grid of
 * payment methods. Pull-to-refresh reloads prices and user info, and onResume reloads user info;
 * results come back through setUserData, refreshRecharge and refreshRechargeType. The pay button
 * checks a price selection, the agreement checkbox and a payment method before passing the chosen
 * product, price and payment fields to PayManager, whose success callback reloads user info.
 * refreshRechargeType also sizes the payment grid and stretches the top spacer so the content
 * fills the screen height.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.chico.android.image.util.GridDecoration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.base.Constant;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.user.TradeType;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.module.mine.presenter.WalletRechargePresenter;
import com.ralrorex.hiyin.module.mine.view.IViewWalletRecharge;
import com.ralrorex.hiyin.module.room.adapter.RechargeAdapter;
import com.ralrorex.hiyin.module.room.adapter.RechargeTypeAdapter;
import com.ralrorex.hiyin.module.web.AgreementActivity;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.network.bean.CategoryDetailBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.tools.PayManager;
import com.ralrorex.hiyin.utils.PXUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.google.gson.JsonObject;
import com.module.tools.network.AESEncoder;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WalletRechargeFragment extends BaseNewFragment<WalletRechargePresenter> implements IViewWalletRecharge, OnRefreshListener {
    @BindView(R.id.vv_top)
    View vv_top;
    @BindView(R.id.rv_crash)
    RecyclerView rvCrash;
    @BindView(R.id.rv_recharge_type)
    RecyclerView rv_recharge_type;
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout page_refreshLayout;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_recharge_diamond)
    TextView tvLeftZuan;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.tv_pay)
    Button tvPay;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_head_portrait)
    ImageView ivHeadPortrait;
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.tv_select_1)
    TextView tv_select_1;
    @BindView(R.id.tv_select_2)
    TextView tv_select_2;
    @BindView(R.id.tv_select_3)
    TextView tv_select_3;
    @BindView(R.id.ll_pay_bottom)
    LinearLayout ll_pay_bottom;

    /**
     * Both adapters expose selectMoneyIndex, and this code treats -1 as "nothing chosen";
     * mRechargeTypeAdapter stays null until the first refreshRechargeType.
     */
    private RechargeAdapter mRechargeAdapter;
    private RechargeTypeAdapter mRechargeTypeAdapter;

    /**
     * Filled only by refreshRechargeType and handed to the payment adapter, so clearing and
     * refilling it changes the adapter's data in place.
     */
    private List<TradeType> payType = new ArrayList<>();



    public static WalletRechargeFragment newInstance() {
        WalletRechargeFragment fragment = new WalletRechargeFragment();
        return fragment;
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_recharge, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The same list instance is given to RechargeAdapter, which is why refreshRecharge clears and
     * refills it instead of replacing it.
     */
    private List<CategoryDetailBean.DataBean.ListBean> mDetailListBean = new ArrayList<>();

    @Override
    public void doInitViews() {
        try {
            page_refreshLayout.setOnRefreshListener(this);
            // Only pull-down refresh is used; there are no further pages.
            page_refreshLayout.setEnableLoadMore(false);
            rvCrash.setLayoutManager(new GridLayoutManager(getActivity_(),3));
            // The decoration's span of 3 must match the grid's span count to space columns evenly.
            rvCrash.addItemDecoration(new GridDecoration(3, PXUtil.dip2px(getActivity_(),10),false));
            mRechargeAdapter = new RechargeAdapter(getActivity_(), mDetailListBean);
            rvCrash.setAdapter(mRechargeAdapter);
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new WalletRechargePresenter(getActivity_(), this));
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
    public void setUserData(UserBaseInfoBean userBaseInfoBean) {
        // A null bean leaves the header showing its previous values.
        if (userBaseInfoBean != null) {
            try {
                ImageLoad.loadImageCircle(getActivity_(), userBaseInfoBean.getIconUrl(), ivHeadPortrait);
                tvName.setText(userBaseInfoBean.getNickName());
                tvId.setText("ID:" + userBaseInfoBean.getUserId());
                tvLeftZuan.setText(String.valueOf(userBaseInfoBean.getDiamond()));
            }catch (Exception e){
                System.out.println(e.getMessage());
            }
        }
    }

    @Override
    public void refreshRecharge(CategoryDetailBean.DataBean data) {
        try {
            // Refresh is finished first so the spinner stops even if a later step throws.
            page_refreshLayout.finishRefresh();
            mDetailListBean.clear();
            mDetailListBean.addAll(data.getList());
            mRechargeAdapter.notifyDataSetChanged();

            // Only on the first load is item 0 selected, with its first price shown; an empty list
            // throws at get(0) before selection, so the index stays -1.
            if (mRechargeAdapter.selectMoneyIndex == -1) {
                setMoney(mDetailListBean.get(0).getPrices().get(0).getPriceList().get(0).getPrice()+"");
                mRechargeAdapter.selectMoneyIndex = 0;
                mRechargeAdapter.notifyItemChanged(0);
            }
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    public void setMoney(String money) {
        tvMoney.setText(money);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        try {
            // Both requests go out on each pull; their results arrive separately through
            // refreshRecharge and setUserData.
            getPresenter().rechargeList();
            getPresenter().getUserInfo();
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
    }


    @OnClick({R.id.tv_user_agreement, R.id.tv_pay, R.id.tv_check,R.id.iv_head_portrait})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head_portrait:
                UserInfoActivity.start(getActivity_(),""+UserCache.userId);
                break;
            case R.id.tv_check:
                // Same encrypted link scheme as the exchange screen, but the user id comes from
                // saved preferences and the path is /diamond.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
                jsonObject.addProperty("token", SharedPreferenceUtil.getString("login_token"));
                Long timer = (new Date().getTime() / 1000);
                String encrypt = AESEncoder.encrypt(timer, jsonObject.toString()
                );
                String callUrl = Constant.WALLET_ACCOUNT_CHECK + "/diamond?" + "signature=" +
                        timer + "&data=" +
                        URLEncoder.encode(encrypt);
                BrowserActivity.start(getActivity(), callUrl);
                break;
            case R.id.tv_pay:
                // Taps that StringUtils reports as too fast are dropped before any checks run.
                if (!StringUtils.isNotFastClick3()) {
                    return;
                }
                try {
                    // The guards run in order: amount chosen, terms accepted, then payment methods
                    // loaded.
                    if (mRechargeAdapter.selectMoneyIndex == -1) {
                        ToastUtil.show(getString(R.string.wallet_select_top_up_amount));
                        return;
                    }

                    if (!cbAgree.isChecked()) {
                        ToastUtil.show(getString(R.string.wallet_user_top_up_terms_ok));
                        return;
                    }

                    if(payType.size() == 0){
                        ToastUtil.show("请选择支付方式");
                        return;
                    }

                    // Passes the selected item's product id and first priceId, two literal 1s,
                    // then type, channelMd5 and paymentIdent of the payment entry chosen in the
                    // type adapter.
                    PayManager.getInstance(getActivity_()).attemptPay(mDetailListBean.get(mRechargeAdapter.selectMoneyIndex).getProductId(),
                            mDetailListBean.get(mRechargeAdapter.selectMoneyIndex).getPrices().get(0).getPriceId(), 1,
                            1,payType.get(mRechargeTypeAdapter.selectMoneyIndex).type,payType.get(mRechargeTypeAdapter.selectMoneyIndex).channelMd5,payType.get(mRechargeTypeAdapter.selectMoneyIndex).paymentIdent);
                    // PayManager is fetched through getInstance each time, and the callback
                    // replaces any earlier one set on it.
                    PayManager.getInstance(getActivity_()).setPayCallBack(new PayManager.PayCallBack() {
                        @Override
                        public void paySuccess() {
                            getPresenter().getUserInfo();
                        }
                    });
                }catch (Exception e){
                    System.out.println(e.getMessage());
                }
                break;
            case R.id.tv_user_agreement:
                AgreementActivity.start(getActivity(), 3);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the balance each time the screen returns, for example after leaving for a
        // payment page.
        getPresenter().getUserInfo();
    }

    @Override
    public void refreshRechargeType(List<TradeType> data) {
        try {
            payType.clear();
            // The first pass numbers runs of adjacent entries with the same type by adding 1 to
            // the previous tradeIndex; the second pass shifts each run up once more. With types
            // A,A,B,B,B all starting at 0, the result is 1,2,1,2,3, and a lone entry keeps its
            // value.
            for(int i = 1;i<data.size();i++){
                if(data.get(i).type==data.get(i-1).type){
                    data.get(i).tradeIndex = data.get(i-1).tradeIndex + 1;
                }
            }
            for (int i = 0;i<data.size();i++){
                if(i<(data.size()-1)){
                    if(data.get(i).type==data.get(i+1).type){
                        data.get(i).tradeIndex = data.get(i+1).tradeIndex;
                        data.get(i+1).tradeIndex = data.get(i).tradeIndex + 1;
                    }
                }
            }
            // The incoming list itself is modified (tradeIndex) before its entries are copied into
            // payType.
            payType.addAll(data);

            // The cast assumes the grid's parent is a LinearLayout. One method gets half the
            // screen width less 30dp, otherwise the full width; on a 1080px screen at 3x that is
            // 495 versus 990px.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rv_recharge_type.getLayoutParams();
            if(payType.size()==1){
                lp.width = (int) ((ScreenUtils.getScreenWidth(getContext()) - com.module.tools.util.PXUtil.dip2px(30))/2.0);
            }else {
                lp.width = ScreenUtils.getScreenWidth(getContext()) - com.module.tools.util.PXUtil.dip2px(30);
            }
            rv_recharge_type.setLayoutParams(lp);
            // The grid is built once, so its span count of min(size, 3) comes from the first list
            // received.
            if (mRechargeTypeAdapter == null) {
                rv_recharge_type.setLayoutManager(new GridLayoutManager(getContext(), payType.size() < 3 ? payType.size() : 3));
                rv_recharge_type.addItemDecoration(new GridDecoration(payType.size() < 3 ? payType.size() : 3, PXUtil.dip2px(getContext(), 10), false));
                mRechargeTypeAdapter = new RechargeTypeAdapter(getContext(),payType);
                rv_recharge_type.setAdapter(mRechargeTypeAdapter);
            }
            // Measuring with UNSPECIFIED gives the three labels their natural heights before
            // layout has happened.
            int spec2 = View.MeasureSpec.makeMeasureSpec(
                    0, View.MeasureSpec.UNSPECIFIED);
            int spec3 = View.MeasureSpec.makeMeasureSpec(
                    0, View.MeasureSpec.UNSPECIFIED);
            tv_select_3.measure(spec2, spec3);
            tv_select_1.measure(spec2, spec3);
            tv_select_2.measure(spec2, spec3);

            // Both row counts are ceiling divisions by 3: 4 methods give 2 rows, 7 price items
            // give 3 rows.
            int bottom = ((payType.size()%3)==0)?(payType.size()/3):(payType.size()/3+1);
            int top = ((mDetailListBean.size()%3)==0)?(mDetailListBean.size()/3):(1+mDetailListBean.size()/3);

            // Estimated content height: status bar, 265dp of fixed content, the three label
            // heights, 60dp per row for both grids, plus 20dp and 40dp of spacing.
            int mh = ScreenUtils.getStatusHeight(getContext()) + com.module.tools.util.PXUtil.dip2px(265) + tv_select_3.getMeasuredHeight() + bottom * com.module.tools.util.PXUtil.dip2px(60) + top * com.module.tools.util.PXUtil.dip2px(60) +  com.module.tools.util.PXUtil.dip2px(20) + tv_select_2.getMeasuredHeight() + tv_select_1.getMeasuredHeight() + com.module.tools.util.PXUtil.dip2px(40);
            int pd = ScreenUtils.getScreenHeight(getContext()) - mh;
            // Only when the leftover exceeds the status bar height does vv_top take the leftover, less
            // the status bar once more. Example: screen 2340, mh 1800, status 80 gives 540 − 80 =
            // 460px.
            if(pd>ScreenUtils.getStatusHeight(getContext())){
                ViewGroup.LayoutParams layoutParams = vv_top.getLayoutParams();
                layoutParams.height = pd - ScreenUtils.getStatusHeight(getContext());
                vv_top.setLayoutParams(layoutParams);
            }
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

}
