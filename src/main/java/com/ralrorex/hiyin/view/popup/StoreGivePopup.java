/*
 * Shows a popup for buying or gifting one store item, either a priced decoration or a pretty
 * number. The constructor does all the work. It fills the icon or number row and the recipient
 * row. It takes the shown unit price, pay type and time limit from the first price option. It
 * wires the quantity field and the minus and plus buttons. The text watcher keeps the total at
 * unit price times quantity. Tapping the price row hands product id, price id, pay type, count and
 * target id to the listener, then dismisses. The click handler calls the listener directly, so
 * setListener has to be called before the user can tap.
 */
package com.ralrorex.hiyin.view.popup;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.SvgaAndImageView;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.user.UserInfo;
import com.ralrorex.hiyin.network.bean.CategoryDetailBean;
import com.ralrorex.hiyin.utils.StringUtils;
import com.module.tools.util.ToastUtil;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class StoreGivePopup extends BasePopupWindow {

    private CategoryDetailBean.DataBean.ListBean mDataBeans;
    private SvgaAndImageView mIvDecorateIcon;
    private TextView mTvDecorateName;
    private UserInfo userInfo;
    private Context mContext;

    private onListener mListener;
    private TextView tv_time;
    private TextView tv_diamond;
    /**
     * A null list marks a pretty-number item. Otherwise each entry is a price option whose
     * priceList's first element supplies the pay type and the price.
     */
    List<CategoryDetailBean.DataBean.ListBean.PricesBean> prices;
    private EditText ed_gift_number2;
    private ImageView iv_left;
    private ImageView iv_right;
    private ImageView iv_diamond;
    private LinearLayout ll_diamond_price;
    private LinearLayout ll_user;
    private ImageView iv_avater;
    private TextView tv_name;
    private LinearLayout ll_pretty;
    private TextView tv_pretty;

    public void setListener(onListener listener) {
        mListener = listener;
    }

    public StoreGivePopup(Activity context, CategoryDetailBean.DataBean.ListBean dataBeans, UserInfo userInfo) {
        super(context);
        this.mContext = context;
        this.mDataBeans = dataBeans;
        this.userInfo = userInfo;
        mIvDecorateIcon = findViewById(R.id.iv_decorate_icon);
        mTvDecorateName = findViewById(R.id.tv_decorate_name);
        tv_pretty = findViewById(R.id.tv_pretty);
        ll_pretty = findViewById(R.id.ll_pretty);

        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        iv_avater = findViewById(R.id.iv_avater);
        tv_time = findViewById(R.id.tv_time);
        tv_diamond = findViewById(R.id.tv_diamond);
        ed_gift_number2 = findViewById(R.id.ed_gift_number2);
        iv_diamond = findViewById(R.id.iv_diamond);
        tv_name = findViewById(R.id.tv_name);
        ll_diamond_price = findViewById(R.id.ll_diamond_price);
        ll_user = findViewById(R.id.ll_user);


        // The null-price branch hides the decoration icon and shows the item's pretty number as
        // styled text instead.
        prices = dataBeans.getPrices();
        if (prices == null) {
            mIvDecorateIcon.setVisibility(View.GONE);
            ll_pretty.setVisibility(View.VISIBLE);
            tv_pretty.setText(dataBeans.getPrettyNumber() + "");
            StringUtils.setNickNameStylePretty(tv_pretty);
        } else {
            mIvDecorateIcon.setVisibility(View.VISIBLE);
            ll_pretty.setVisibility(View.GONE);
            mIvDecorateIcon.setViewData(dataBeans.getPicUrl(), 2);
        }

        // Both values come from the first entry of the first option's priceList, or from the item
        // itself when there are no options. The price string is later parsed as an int for every
        // total.
        int payType = prices == null ? dataBeans.getPayType() : prices.get(0).getPriceList().get(0).getPayType();
        String price = prices == null ? dataBeans.getProductPrice() : prices.get(0).getPriceList().get(0).getPrice();

        // The pay type picks the currency icon: 2 gives the diamond icon, 7 the star icon, and any
        // other value the gold icon.
        iv_diamond.setImageResource(payType == 2 ? R.mipmap.ic_store_diamond : payType == 7 ? R.mipmap.star_down_ic : R.mipmap.ic_store_gold);
        mTvDecorateName.setText(prices == null ? "靓号" : dataBeans.getProductName());
        tv_diamond.setText(price);
        // The tag holds the index of the chosen price option. Nothing in this class changes it
        // from 0, so the click handler always uses prices.get(0).
        tv_time.setTag(0);
        int timeLimit = prices == null ? dataBeans.getTimeLimit() : prices.get(0).getTimeLimit();

        // A limit of -1 shows the forever label; otherwise the number is joined to the day string,
        // so 30 becomes "30" plus that suffix.
        tv_time.setText(timeLimit == -1 ? getContext().getString(R.string.room_forever) : timeLimit + getContext().getString(R.string.sign_day));
        // Without a user the recipient row is hidden and the purchase is reported with target id
        // 0.
        if (userInfo != null) {
            ImageLoad.loadImageCircle(mContext, userInfo.thumbIconUrl, iv_avater);
            tv_name.setText(userInfo.nickName);
            ll_user.setVisibility(View.VISIBLE);
        } else {
            ll_user.setVisibility(View.GONE);
        }

        // Index 1 puts the cursor after the first character, so the field must already hold at
        // least one character from the layout, or setSelection throws.
        ed_gift_number2.setSelection(1);

        ll_diamond_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field blocks the purchase with a toast and leaves the popup open.
                if (TextUtils.isEmpty(ed_gift_number2.getText().toString())) {
                    ToastUtil.show("购买数量至少为1");
                    return;
                }
                int postion = Integer.parseInt(tv_time.getTag().toString());
                if (prices != null && prices.size() > 0) {
                    // The target id is parsed from the string userId, so a non-numeric id would
                    // throw NumberFormatException here.
                    mListener.onClick(
                            dataBeans.getProductId(),
                            prices.get(postion).getPriceId(),
                            prices.get(postion).getPriceList().get(0).getPayType(),
                            Integer.parseInt(ed_gift_number2.getText().toString()), userInfo == null ? 0 : Integer.parseInt(userInfo.userId));
                } else {
                    // A pretty number has no price option, so priceId is sent as -1 and the target
                    // as 0, even when a user was passed in.
                    mListener.onClick(
                            dataBeans.getProductId(),
                            -1,
                            dataBeans.getPayType(),
                            Integer.parseInt(ed_gift_number2.getText().toString()), 0);
                }

                // This goes through the overridden dismiss, which also stops the icon's animation.
                dismiss();
            }
        });


        ed_gift_number2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field or a value of 1 or more is accepted, and empty counts as 0,
                // giving a total of 0. Entering "0" shows a toast and writes "1" back, which runs
                // this watcher again with 1. For example, a price of "20" with input "3" shows
                // "60".
                String s = ed_gift_number2.getText().toString();
                if (TextUtils.isEmpty(s) || Integer.parseInt(s) >= 1) {


                    int num = 0;
                    if (!TextUtils.isEmpty(s))
                        num = Integer.parseInt(s);

                    // The minus button is disabled below 2, which is the only thing that keeps
                    // decrementing from going under 1.
                    if (num < 2) {
                        iv_left.setAlpha(0.7f);
                        iv_left.setEnabled(false);
                    } else {
                        iv_left.setAlpha(1f);
                        iv_left.setEnabled(true);
                    }

                    tv_diamond.setText(String.valueOf(Integer.parseInt(price) * num));
                } else {
                    ToastUtil.show("购买数量至少为1");
                    ed_gift_number2.setText("1");
                    ed_gift_number2.setSelection(ed_gift_number2.length());
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
        // Decrements without a lower bound of its own; it depends on the disabled state set by the
        // watcher.
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(ed_gift_number2.getText().toString())) {
                    int num = Integer.parseInt(ed_gift_number2.getText().toString());
                    ed_gift_number2.setText(String.valueOf(num - 1));
                    ed_gift_number2.setSelection(ed_gift_number2.getText().toString().length());
                }
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(ed_gift_number2.getText().toString())) {
                    int num = Integer.parseInt(ed_gift_number2.getText().toString());

                    // The 99 cap applies only to this plus button; typing into the field is not
                    // capped here.
                    if (num < 99) {
                        ed_gift_number2.setText(String.valueOf(num + 1));
                        ed_gift_number2.setSelection(ed_gift_number2.getText().toString().length());
                    } else {
                        ToastUtil.show("最多可以购买99个");
                    }
                } else {
                    // On an empty field, plus restarts the count at 1 rather than adding to
                    // nothing.
                    ed_gift_number2.setText(String.valueOf(1));
                    ed_gift_number2.setSelection(ed_gift_number2.getText().toString().length());
                }

            }
        });

    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_store_give);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mIvDecorateIcon != null) {
            mIvDecorateIcon.stopAnimation();
        }
    }

    public interface onListener {

        /**
         * Receives what the purchase request needs. Pretty-number items always arrive with priceId
         * -1 and targetId 0.
         */
        void onClick(int productId, int priceId, int payType, int nums, int targetId);

    }
}
