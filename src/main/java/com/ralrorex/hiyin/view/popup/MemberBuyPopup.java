/*
 * Shows a popup for opening or renewing a membership combo, where the user picks how many periods
 * to buy and sees the running total before the combo is handed to a PayListener. The first period
 * costs productPrice and each further one costs xuPrice. On each tap the count is read back from
 * tv_number, which acts as the single source of truth. rechargeType fetches the payment types for
 * the stored user id, and on the UI thread refreshRechargeType rebuilds payType and sizes the list
 * by how many types arrived.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.view.impl.BackButton;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.member.Combo;
import com.ralrorex.hiyin.model.bean.user.RechargeType;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseRechargePlay;
import com.ralrorex.hiyin.module.room.adapter.RechargeTypeAdapter;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class MemberBuyPopup extends BasePopupWindow implements View.OnClickListener {
    private ImageView iv_blank, iv_left, iv_right, iv_type;
    private TextView tv_money, tv_title, tv_number, tv_price_xu, tv_type_name, tv_give, tv_price;
    private Button tv_pay;
    private LinearLayout ll_xu;
    private BackButton iv_back;
    PayListener payListener;
    private List<RechargeType> payType = new ArrayList<>();
    private RechargeTypeAdapter mRechargeTypeAdapter;
    private RecyclerView rv_recharge_type;
    Combo combo;
    String name;
    String url;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.member_buy_popup);
    }

    public MemberBuyPopup(Context context, Combo combo, String name, String url) {
        super(context);
        this.combo = combo;
        this.name = name;
        this.url = url;
        // onCreate is a plain method here, so the constructor calls it only after combo, name and
        // url are set, since it reads all three.
        onCreate();
    }

    protected void onCreate() {
        iv_blank = findViewById(R.id.iv_blank);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        iv_type = findViewById(R.id.iv_type);
        tv_number = findViewById(R.id.tv_number);
        tv_pay = findViewById(R.id.tv_pay);
        tv_money = findViewById(R.id.tv_money);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        tv_price_xu = findViewById(R.id.tv_price_xu);
        ll_xu = findViewById(R.id.ll_xu);
        tv_type_name = findViewById(R.id.tv_type_name);
        tv_give = findViewById(R.id.tv_give);
        tv_price = findViewById(R.id.tv_price);
        rv_recharge_type = findViewById(R.id.rv_recharge_type);
        iv_blank.setOnClickListener(this);
        // A productType of 1 selects the opening title; any other value selects the renewal title.
        tv_title.setText(combo.productType == 1 ? "立即开通" : "立即续费");
        tv_title.setTextColor(Color.parseColor("#FFF7C3A7"));
        // INVISIBLE hides the back button but keeps its layout space.
        iv_back.setVisibility(View.INVISIBLE);
        tv_pay.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);

        // The count starts at 1 with the minus arrow dimmed, since 1 is the lowest allowed count.
        tv_number.setText("1");
        iv_left.setAlpha(0.5f);

        tv_type_name.setText(name);
        tv_price.setText(combo.productPrice);
        // productPrice must parse as an int; a non-numeric value throws NumberFormatException here
        // and in every price update.
        tv_money.setText((Integer.parseInt(combo.productPrice) * 1) + "");
        ImageLoad.loadImage(getContext(), url, iv_type);

        ll_xu.setVisibility(View.GONE);
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_blank:
                dismiss();
                break;
            case R.id.iv_left:
                // The count is read back from the TextView; at 1 the tap is ignored.
                int n = Integer.parseInt(tv_number.getText().toString());
                if (n == 1) {
                    return;
                }
                n--;
                tv_number.setText(n + "");
                // At 1 the total is just productPrice and the minus arrow dims again. Above 1 the
                // renewal price is added per extra period: n = 3 with productPrice "30" and
                // xuPrice 25 gives 30 + 2 × 25 = 80.
                if (n == 1) {
                    iv_left.setAlpha(0.5f);
                    tv_money.setText((n * Integer.parseInt(combo.productPrice)) + "");
                } else {
                    int m = Integer.parseInt(combo.productPrice) * 1 + (n - 1) * combo.xuPrice;
                    tv_money.setText(m + "");
                }
                break;
            case R.id.iv_right:
                int m = Integer.parseInt(tv_number.getText().toString());
                // 999 is the upper bound; at that count the tap is ignored.
                if (m == 999) {
                    return;
                }
                m++;
                tv_number.setText(m + "");
                int j = Integer.parseInt(combo.productPrice) * 1 + (m - 1) * combo.xuPrice;
                tv_money.setText(j + "");
                // Any count above 1 restores the minus arrow to full opacity.
                iv_left.setAlpha(1f);
                break;
            case R.id.tv_pay:
                // The chosen count is written into the combo itself before it goes to the
                // listener, and the popup closes even when no listener is set.
                combo.number = Integer.parseInt(tv_number.getText().toString());
                if (payListener != null) {
                    payListener.pay(combo);
                }
                dismiss();
                break;
        }
    }

    public interface PayListener {
        void pay(Combo combo);
    }

    /**
     * Each string becomes a RechargeType whose prefix is that string. Any exception, such as a
     * null array or layout params that are not LinearLayout's, is printed and swallowed.
     */
    public void refreshRechargeType(String[] dataBeans) {
        try {
            payType.clear();
            for (int i = 0; i < dataBeans.length; i++) {
                RechargeType rechargeType = new RechargeType();
                rechargeType.prefix = dataBeans[i];
                payType.add(rechargeType);
            }
            LinearLayout.LayoutParams vl_top1 = (LinearLayout.LayoutParams) rv_recharge_type.getLayoutParams();
            // A single payment type gets half of the screen width minus 30dp; otherwise the list
            // takes the full width minus 30dp. On a 1080 px screen where 30dp is 90 px, that gives
            // 495 px or 990 px.
            if (payType.size() == 1) {
                vl_top1.width = (int) ((ScreenUtils.getScreenWidth(getContext()) - PXUtil.dip2px(30)) / 2d);
            } else {
                vl_top1.width = (int) (ScreenUtils.getScreenWidth(getContext()) - PXUtil.dip2px(30));
            }
            rv_recharge_type.setLayoutParams(vl_top1);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public void rechargeType() {
        JsonObject param = new JsonObject();
        // The request body is a JSON object carrying the user id read from shared preferences.
        param.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        HttpUtil.doPost("https://order.example/orderApi/product/trade-pay-type", param.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // Both callbacks switch to the UI thread through the context's runOnUiThread
                // before touching views or showing a toast.
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseRechargePlay bean = JsonUtil.getBean(result, HttpResponseRechargePlay.class);
                        // A null parse result or missing data leaves the current list unchanged.
                        if (bean != null && bean.getDataBean() != null) {
                            refreshRechargeType(bean.getDataBean());
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }
}
