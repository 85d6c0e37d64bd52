/*
 * Runs an in-room top-up popup. Each time it shows, it sends three separate asynchronous POSTs:
 * one for the user's diamond balance, one for a grid of up to 20 products, and one for the payment
 * channels. Each callback switches to the UI thread before touching any view. The product grid and
 * its adapter share mDetailListBean and selectMoneyIndex, which the pay button also reads, while
 * the channel grid's adapter tracks the chosen channel. Pressing pay checks that an amount is
 * chosen, the agreement box is ticked and at least one channel exists, then hands product, price
 * and channel to PayManager; a successful payment reloads the balance.
 */
package com.ralrorex.hiyin.view.popup;

import android.chico.android.image.util.GridDecoration;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.user.TradeType;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseRechargePlay;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseUserCenter;
import com.ralrorex.hiyin.module.room.adapter.RechargeTypeAdapter;
import com.ralrorex.hiyin.module.web.AgreementActivity;
import com.ralrorex.hiyin.network.bean.CategoryDetailBean;
import com.ralrorex.hiyin.network.bean.CategoryDetailWriteBean;
import com.ralrorex.hiyin.tools.PayManager;
import com.ralrorex.hiyin.utils.PXUtil;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class RoomCrashPopup extends BasePopupWindow {
    /**
     * Fires all three requests without waiting on one another, so their responses can land in any
     * order; each one updates only its own views.
     */
    @Override
    public void onShowing() {
        super.onShowing();
        getUserData();
        crashList();
        rechargeType();
    }

    private CategoryDetailAdapter mDetailAdapter;

    /**
     * Replaced wholesale by each product response rather than filled in place; the adapter always
     * reads this field, so it sees the new list after notifyDataSetChanged.
     */
    private List<CategoryDetailBean.DataBean.ListBean> mDetailListBean = new ArrayList<>();
    /**
     * Cleared and refilled in place by refreshRechargeType, because the channel adapter is built
     * once over this same list.
     */
    private List<TradeType> payType = new ArrayList<>();

    /**
     * Holds -1 until an amount is picked. Otherwise it is a position in mDetailListBean. It is not
     * reset between shows, so a later show keeps the earlier pick.
     */
    public int selectMoneyIndex = -1;
    private TextView tv_left_zuan;
    private TextView tv_money;
    private RecyclerView rv_crash;
    private CheckBox cb_agree;
    private Button tv_pay;
    private TextView tv_user_agreement;

    RecyclerView rv_recharge_type;
    private RechargeTypeAdapter mRechargeTypeAdapter;

    /**
     * The view lookups work because onCreateContentView inflates the popup's layout. After the
     * lookups, the constructor wires the two click handlers and builds the three-column product
     * grid with 10dp spacing.
     */
    public RoomCrashPopup(Context context) {
        super(context);
        tv_left_zuan = findViewById(R.id.tv_left_zuan);
        tv_money = findViewById(R.id.tv_money);
        rv_crash = findViewById(R.id.rv_crash);
        cb_agree = findViewById(R.id.cb_agree);
        tv_pay = findViewById(R.id.tv_pay);
        tv_user_agreement = findViewById(R.id.tv_user_agreement);
        rv_recharge_type = findViewById(R.id.rv_recharge_type);
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // The three checks run in order and stop at the first failure, so the user
                    // sees only one toast per press.
                    if (selectMoneyIndex == -1){
                        ToastUtil.show(getContext().getString(R.string.wallet_select_top_up_amount));
                        return;
                    }
                    if (!cb_agree.isChecked()){
                        ToastUtil.show(getContext().getString(R.string.wallet_user_top_up_terms_ok));
                        return;
                    }
                    if (payType.size() == 0){
                        ToastUtil.show("请选择支付方式");
                        return;
                    }
                    // Sends the chosen product's id and the id of its first price. The channel
                    // fields come from the channel adapter's own selectMoneyIndex, not from this
                    // popup's.
                    PayManager.getInstance(getContext()).attemptPay(
                            mDetailListBean.get(selectMoneyIndex).getProductId(),
                            mDetailListBean.get(selectMoneyIndex).getPrices().get(0).getPriceId(),
                            1,
                            1,
                            payType.get(mRechargeTypeAdapter.selectMoneyIndex).type,
                            payType.get(mRechargeTypeAdapter.selectMoneyIndex).channelMd5,
                            payType.get(mRechargeTypeAdapter.selectMoneyIndex).paymentIdent
                    );

                    // Registers a callback with the shared PayManager instance, so a success
                    // reloads the diamond balance shown in tv_left_zuan.
                    PayManager.getInstance(getContext()).setPayCallBack(new PayManager.PayCallBack() {
                        @Override
                        public void paySuccess() {
                            getUserData();
                        }
                    });
                }  catch (Exception e){
                    // Any exception during the checks or the pay call is printed and otherwise
                    // swallowed, leaving the popup open.
                    System.out.println(e.getMessage());
                }



            }
        });

        // Opens the agreement screen with the fixed argument 3.
        tv_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AgreementActivity.start(getContext(), 3);
            }
        });


        rv_crash.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_crash.addItemDecoration(new GridDecoration(3, PXUtil.dip2px(getContext(), 10), false));

        if (mDetailAdapter == null) {
            mDetailAdapter = new CategoryDetailAdapter();
        }

        rv_crash.setAdapter(mDetailAdapter);
    }

    /**
     * Posts the cached user id, which must parse as an integer. It then writes the returned
     * diamond count into tv_left_zuan.
     */
    public void getUserData() {
        JsonObject params = new JsonObject();
        params.addProperty("userId", Integer.valueOf(UserCache.userId));
        HttpUtil.doPost("https://api.service.example/userApi/user/getDetail", params.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // Returns early once there is no host context, so views are not touched after the
                // popup has lost its context.
                if (getContext() == null){
                    return;
                }
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseUserCenter bean = JsonUtil.getBean(result, HttpResponseUserCenter.class);
                        tv_left_zuan.setText(String.valueOf(bean.getDataBean().getDiamond()));
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                if (getContext() == null){
                    return;
                }
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       ToastUtil.show(message);
                    }
                });
            }

        });
    }

    /**
     * Always asks for page 1 of up to 20 products in category "1"; there is no paging beyond that.
     */
    private void crashList() {
        CategoryDetailWriteBean categoryDetailWriteBean = new CategoryDetailWriteBean();
        categoryDetailWriteBean.setPageNum(1);
        categoryDetailWriteBean.setPageSize(20);
        categoryDetailWriteBean.setOneCategoryId("1");
        HttpUtil.doPost("https://api.service.example/orderApi/product/getProductInfo",
                JsonUtil.getJson(categoryDetailWriteBean), new BaseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (getContext() == null){
                            return;
                        }
                        getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CategoryDetailBean bean = JsonUtil.getBean(result, CategoryDetailBean.class);
                                if (bean != null &&  bean.getData() != null) {
                                    // Swaps in the new list before notifying, so the adapter
                                    // rebinds against the fresh data.
                                    mDetailListBean = bean.getData().getList();
                                    mDetailAdapter.notifyDataSetChanged();
                                    // Preselects the first product only when nothing is chosen
                                    // yet. For example, on first show, index 0 gets highlighted
                                    // and its first price is copied into tv_money.
                                    if (selectMoneyIndex == -1){
                                        selectMoneyIndex = 0;
                                        mDetailAdapter.notifyItemChanged(0);
                                        tv_money.setText(""+mDetailListBean.get(0).getPrices().get(0).getPriceList().get(0).getPrice());
                                    }
                                }

                            }
                        });
                    }

                    @Override
                    public void onFailure(final String message) {
                        if (getContext() == null){
                            return;
                        }
                        getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                               ToastUtil.show(message);
                            }
                        });
                    }

                });
    }


    @Override
    public View onCreateContentView() {
        // Supplies the popup's content layout, from which the constructor looks up its views.
        return createPopupById(R.layout.popup_room_crash);
    }

    /**
     * Unlike getUserData, this request sends the user id read from shared preferences as a string.
     */
    public void rechargeType() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        HttpUtil.doPost("https://api.service.example/orderApi/v1/payment/channel", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseRechargePlay bean = JsonUtil.getBean(result, HttpResponseRechargePlay.class);
                        // Proceeds only when both the response and its data object parse.
                        // Otherwise the channel list is left as it was.
                        if (bean != null && bean.getDataBean() != null) {

                            refreshRechargeType(bean.getDataBeanList());
                        }

                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }

        });
    }

    /**
     * Renumbers tradeIndex across runs of adjacent channels with the same type, compared with ==.
     * It then copies them into payType, sizes the channel grid, and creates its adapter once.
     */
    public void refreshRechargeType(List<TradeType> tradeTypes) {
        try{
            payType.clear();
            // In this first pass, each channel that matches the type of the one before it gets
            // that one's tradeIndex plus one.
            for (int i = 1; i < tradeTypes.size(); i++) {
                if (tradeTypes.get(i).type == tradeTypes.get(i - 1).type) {
                    tradeTypes.get(i).tradeIndex = tradeTypes.get(i-1).tradeIndex + 1;
                }
            }
            // This second pass lifts each matching pair. For types A,A,B with every tradeIndex
            // starting at 0, the first pass gives 0,1,0 and this pass gives 1,2,0.
            for (int i = 0; i < tradeTypes.size(); i++) {
                if (i < tradeTypes.size() - 1) {
                    if (tradeTypes.get(i).type == tradeTypes.get(i + 1).type) {
                        tradeTypes.get(i).tradeIndex = tradeTypes.get(i + 1).tradeIndex;
                        tradeTypes.get(i+1).tradeIndex = tradeTypes.get(i).tradeIndex + 1;
                    }
                }
            }

            payType.addAll(tradeTypes);

            // Assumes the channel grid sits inside a LinearLayout, since its layout params are
            // cast to that type.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rv_recharge_type.getLayoutParams();
            // A single channel takes half the usable width
            if (payType.size() == 1) {
                linearParams.width = (int) ((ScreenUtils.getScreenWidth(getContext()) - com.module.tools.util.PXUtil.dip2px(30)) / 2.0);
            } else {
                // With two or more channels, the grid takes the full usable width. For example, on
                // a 1080px screen where 30dp is 90px, that is 990px, compared with 495px for a
                // single channel.
                linearParams.width = (ScreenUtils.getScreenWidth(getContext()) - com.module.tools.util.PXUtil.dip2px(30));
            }

            rv_recharge_type.setLayoutParams(linearParams);

            // The layout manager, decoration and adapter are set only on the first response. The
            // span count is the channel count capped at 3; for example, two channels give two
            // columns. Later responses keep that first span count.
            if (mRechargeTypeAdapter == null) {
                rv_recharge_type.setLayoutManager(new GridLayoutManager(getContext(), (payType.size() < 3 ? payType.size() : 3)));
                rv_recharge_type.addItemDecoration(new GridDecoration((payType.size() < 3 ? payType.size() : 3), PXUtil.dip2px(getContext(), 10), false));
                mRechargeTypeAdapter = new RechargeTypeAdapter(getContext(), payType);
                rv_recharge_type.setAdapter(mRechargeTypeAdapter);
            }

        }catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    /**
     * 分类详情适配器
     */
    class CategoryDetailAdapter extends RecyclerView.Adapter<CategoryDetailAdapter.CategoryDetailViewHolder> {

        @NonNull
        @Override
        public CategoryDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CategoryDetailViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_category_crash, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryDetailViewHolder holder, final int position) {
            // Strips one fixed word from the product name, leaving the number shown as the diamond
            // amount.
            String productName = mDetailListBean.get(position).getProductName();
            holder.mTvDiamondNumber.setText(productName.replace("钻石", ""));
            // Shows the first price entry of the product's first price group, prefixed with a yuan
            // sign. The pay button and tv_money read the same entry.
            holder.mTvMoney.setText("￥" + mDetailListBean.get(position).getPrices().get(0).getPriceList().get(0).getPrice());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDetailListBean != null && mDetailListBean.size() > 0) {
                        // Tapping the row that is already selected does nothing.
                        if (selectMoneyIndex != position){
                            selectMoneyIndex = position;
                            // Rebinds every row rather than just two, so the previously selected
                            // row loses its highlight and check icon.
                            notifyDataSetChanged();
                            tv_money.setText(""+mDetailListBean.get(position).getPrices().get(0).getPriceList().get(0).getPrice());
                        }

                    }

                }
            });

            // Both branches set the state explicitly, because recycled holders keep the state from
            // their last binding.
            if (selectMoneyIndex == position){
                holder.ll_item.setSelected(true);
                holder.iv_gou.setVisibility(View.VISIBLE);
            }else {
                holder.ll_item.setSelected(false);
                holder.iv_gou.setVisibility(View.GONE);
            }
        }

        @Override
        public void onViewAttachedToWindow(CategoryDetailViewHolder holder) {
            super.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewRecycled(@NonNull CategoryDetailViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            // Reports zero rows when the list reference is null, for example when a response had a
            // null list.
            return mDetailListBean == null ? 0 : mDetailListBean.size();
        }

        class CategoryDetailViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_diamond_number)
            TextView mTvDiamondNumber;
            @BindView(R.id.tv_money)
            TextView mTvMoney;
            @BindView(R.id.ll_item)
            RelativeLayout ll_item;

            @BindView(R.id.iv_gou)
            ImageView iv_gou;

            public CategoryDetailViewHolder(View view) {
                super(view);
                // Binds the four annotated views from the inflated item layout, so they can be
                // read as soon as the holder exists.
                ButterKnife.bind(this, view);
            }
        }
    }
}
