/*
 * Popup for a first recharge inside a room. It shows the user's diamond balance, a grid of
 * recharge products and the available payment channels, and loads each with its own POST request.
 * The constructor sets up the pay button, the agreement link and the product grid, and onShowing
 * reloads all three lists each time the popup opens. Responses are handled on the UI thread and
 * written into fields the adapters read (mDetailListBean and payType). The pay button checks that
 * the terms box is ticked and that at least one channel has loaded, then registers a PayManager
 * callback that reloads the balance after a successful payment.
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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.glide.ImageLoad;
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

/**
 * @Description 房间内首充Popup
 */
public class RoomCrashFirstPopup extends BasePopupWindow {
    /**
     * Products shown by CategoryDetailAdapter. crashList replaces this reference, and the adapter
     * reads the field on every call, so it picks up the new list after notifyDataSetChanged.
     */
    private List<CategoryDetailBean.DataBean.ListBean> mDetailListBean = new ArrayList<>();
    CategoryDetailAdapter mDetailAdapter;
    /**
     * Payment channels from the last channel response. The list is shared with
     * RechargeTypeAdapter, and the pay button checks that it is not empty.
     */
    private List<TradeType> payType = new ArrayList<>();
    private RechargeTypeAdapter mRechargeTypeAdapter;

    /**
     * Field initializers run after super(context) returns, so these lookups need the popup's
     * content view to exist by that point.
     */
    private TextView tv_left_zuan = findViewById(R.id.tv_left_zuan);
    private TextView tv_money = findViewById(R.id.tv_money);
    private RecyclerView rv_crash = findViewById(R.id.rv_crash);
    private CheckBox cb_agree = findViewById(R.id.cb_agree);
    private Button tv_pay = findViewById(R.id.tv_pay);
    private TextView tv_user_agreement = findViewById(R.id.tv_user_agreement);
    RecyclerView rv_recharge_type = findViewById(R.id.rv_recharge_type);
    /**
     * Runs on every show, so all three requests repeat each time the popup opens. Each response
     * writes only its own views, so the order in which they arrive does not matter.
     */
    @Override
    public void onShowing() {
        super.onShowing();
        getUserData();
        crashList();
        rechargeType();
    }

    public RoomCrashFirstPopup(Context context) {
        super(context);
        tv_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // The terms box is checked first, so the user sees the terms message before
                    // the payment-method message.
                    if (!cb_agree.isChecked()) {
                        ToastUtil.show(getContext().getString(R.string.wallet_user_top_up_terms_ok));
                        return;
                    }
                    // payType is filled only by a successful channel response, so this check also
                    // blocks paying before that response arrives.
                    if (payType.size()==0){
                        ToastUtil.show("请选择支付方式");
                        return;
                    }
                    PayManager.getInstance(getContext()).setPayCallBack(new PayManager.PayCallBack() {

                        @Override
                        public void paySuccess() {
                            // After a successful payment only the balance is reloaded; the product
                            // and channel lists stay as they are.
                            getUserData();
                        }
                    });

                } catch (Exception e) {
                    // Any exception in the click is printed, and the click then does nothing more.
                    System.out.println(e.getMessage());
                }
            }
        });
        tv_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AgreementActivity.start(getContext(), 3);
            }
        });
        // Three products per row, with 10 dp spacing between them.
        rv_crash.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_crash.addItemDecoration(new GridDecoration(3, PXUtil.dip2px(getContext(), 10), false));
        if (mDetailAdapter == null) {
            mDetailAdapter = new CategoryDetailAdapter();
        }
        rv_crash.setAdapter(mDetailAdapter);
    }

    /**
     * 获取余额
     */
    public void getUserData() {
        JsonObject jsonObject = new JsonObject();
        // Integer.valueOf throws NumberFormatException if the cached user id is not numeric.
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        HttpUtil.doPost("https://api.voicehub.example/userApi/user/getDetail", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if (getContext() != null) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HttpResponseUserCenter user = JsonUtil.getBean(result,
                                    HttpResponseUserCenter.class);
                            tv_left_zuan.setText(String.valueOf(user.getDataBean().getDiamond()));
                        }
                    });
                }
            }

            @Override
            public void onFailure(String message) {
                if (getContext() != null) {
                    getContext().runOnUiThread(new Runnable() {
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
     * 充值项列表
     */
    private void crashList() {
        CategoryDetailWriteBean bean = new CategoryDetailWriteBean();
        // Only the first page is requested, so at most 20 products are ever listed.
        bean.setPageNum(1);
        bean.setPageSize(20);//最多显示20条
        bean.setOneCategoryId("1");
        HttpUtil.doPost("https://api.voicehub.example/orderApi/product/getProductInfo",
                JsonUtil.getJson(bean),
                new BaseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (getContext() != null) {
                            getContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CategoryDetailBean bean = JsonUtil.getBean(result,
                                            CategoryDetailBean.class);
                                    if (bean != null && bean.getData() != null) {
                                        // A null body or null data leaves the previous product
                                        // list in place.
                                        mDetailListBean = bean.getData().getList();
                                        mDetailAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (getContext() != null) {
                            getContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(message);
                                }
                            });
                        }
                    }
                });
    }
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_crash_first);
    }

    /**
     * Adapter over mDetailListBean. It inflates one product row per entry and fills it by
     * position.
     */
    class CategoryDetailAdapter extends RecyclerView.Adapter<CategoryDetailAdapter.CategoryDetailViewHolder> {

        @Override
        public CategoryDetailViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new CategoryDetailViewHolder(LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.item_category_crash_first, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(CategoryDetailViewHolder viewHolder, int i) {
            // Position i indexes mDetailListBean directly; the name and the picture come from the
            // same entry.
            viewHolder.mTvMoney.setText(mDetailListBean.get(i).getProductName());
            ImageLoad.loadImage(getContext(),mDetailListBean.get(i).getPicUrl(), viewHolder.iv_icon);
        }

        @Override
        public void onViewAttachedToWindow(CategoryDetailViewHolder holder) {
            super.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewRecycled(CategoryDetailViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            // Returns 0 when crashList has stored a null list.
            return mDetailListBean == null ? 0 : mDetailListBean.size();
        }

        class CategoryDetailViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_money)
            TextView mTvMoney;
            @BindView(R.id.iv_icon)
            ImageView iv_icon;

            public CategoryDetailViewHolder(View view) {
                super(view);
                // Fills mTvMoney and iv_icon through the matching _ViewBinding class.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 获取充值到账方式
     */
    public void rechargeType() {
        JsonObject object = new JsonObject();
        // Unlike the other two requests, this one reads the user id as a string from shared
        // preferences.
        object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        HttpUtil.doPost("https://api.voicehub.example/orderApi/v1/payment/channel"
                , object.toString()
                , new BaseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                HttpResponseRechargePlay bean = JsonUtil.getBean(result
                                        , HttpResponseRechargePlay.class);
                                // Channels are applied only when the response has data.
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
     * 支付方式
     */
    public void refreshRechargeType(List<TradeType> data) {
        try {
            // Cleared before rebuilding, so repeated shows don't duplicate channels.
            payType.clear();
            //处理type, tradeIndex 重复可能上移
            for (int y = 1; y < data.size(); y++) {
                // Adjacent entries with the same type (compared with ==) get consecutive
                // tradeIndex values, counting up from the first entry of the run. Entries whose
                // neighbours differ in type keep their index.
                if (data.get(y).type == data.get(y - 1).type) {
                    data.get(y).tradeIndex = data.get(y - 1).tradeIndex + 1;
                }
            }//处理下移
            // This pass shifts each run of one type up by one. For three adjacent entries starting
            // at tradeIndex 0, the first loop gives 0,1,2 and this loop gives 1,2,3: each step
            // copies the next entry's index, then sets the next entry one past it.
            for (int z = 0; z < data.size(); z++) {
                if (z < data.size() - 1 && data.get(z).type == data.get(z + 1).type) {
                    data.get(z).tradeIndex = data.get(z + 1).tradeIndex;
                    data.get(z + 1).tradeIndex = data.get(z).tradeIndex + 1;
                }
            }
            payType.addAll(data);
            // The cast requires rv_recharge_type to sit inside a LinearLayout. Any other parent
            // causes a ClassCastException, which the catch below prints.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rv_recharge_type.getLayoutParams();
            //只有一种支付方式时宽度设置一半
            if (payType.size() == 1) {
                // Example: on a 1080 px screen where 30 dp is 90 px, one channel gets (1080 - 90)
                // / 2 = 495 px, and several channels get 990 px.
                layoutParams.width = (int) ((ScreenUtils.getScreenWidth(getContext()) - com.module.tools.util.PXUtil.dip2px(30f)) / 2.0);
            } else {
                layoutParams.width = ScreenUtils.getScreenWidth(getContext()) - com.module.tools.util.PXUtil.dip2px(30f);
            }
            rv_recharge_type.setLayoutParams(layoutParams);
            // The layout manager, spacing and adapter are set up only on the first call that
            // reaches here, so the column count (at most 3) comes from that first channel count.
            // An empty first list gives a span of 0, which GridLayoutManager rejects with an
            // exception that the catch prints.
            if (mRechargeTypeAdapter == null) {
                rv_recharge_type.setLayoutManager(new GridLayoutManager(getContext(), payType.size() > 3 ? 3 : payType.size()));
                rv_recharge_type.addItemDecoration(new GridDecoration(payType.size() > 3 ? 3 : payType.size(), PXUtil.dip2px(getContext(), 10), false));
                mRechargeTypeAdapter = new RechargeTypeAdapter(getContext(), payType);
                rv_recharge_type.setAdapter(mRechargeTypeAdapter);
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }
}
