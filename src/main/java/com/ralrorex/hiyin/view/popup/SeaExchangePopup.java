/*
 * Shows a purchase dialog for one gift item: the constructor fills icon, name, fragment price and
 * duration from the RoomGiftListBean.DataBean, then wires a quantity stepper around the
 * ed_gift_number2 field. The minus and plus buttons rewrite that field's text, and a TextWatcher
 * on it keeps the count at least 1 and dims the minus button below 2. Tapping the price row hands
 * the gift code and the parsed count to the listener registered through setListener and then
 * closes the popup, so setListener has to run before the user can tap.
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
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.user.UserInfo;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.module.tools.util.ToastUtil;

import razerdp.basepopup.BasePopupWindow;

public class SeaExchangePopup extends BasePopupWindow {

    /**
     * Gift being bought; its gift code is what the confirm tap reports to the listener.
     */
    private RoomGiftListBean.DataBean mDataBeans;
    private Context mContext;
    private ImageView mIvDecorateIcon;
    private TextView mTvDecorateName;
    /**
     * Receives the confirm result; it is called without a null check when the price row is tapped.
     */
    private onListener mListener;
    private ImageView iv_left;
    private ImageView iv_right;
    private ImageView iv_avater;
    private TextView tv_time;
    private TextView tv_diamond;
    private EditText ed_gift_number2;
    private ImageView iv_diamond;
    private TextView tv_name;
    private LinearLayout ll_diamond_price;
    private LinearLayout ll_user;
    /**
     * Read in the constructor to decide whether the avatar and nickname row is shown or hidden.
     */
    private UserInfo userInfo;
    private TextView tv_decorate_value;

    public SeaExchangePopup(Activity context, RoomGiftListBean.DataBean dataBeans) {
        super(context);
        mContext = context;
        mDataBeans = dataBeans;
        mIvDecorateIcon = findViewById(R.id.iv_decorate_icon);
        mTvDecorateName = findViewById(R.id.tv_decorate_name);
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
        tv_decorate_value = findViewById(R.id.tv_decorate_value);

        mIvDecorateIcon.setVisibility(View.VISIBLE);

        ImageLoad.loadImage(getContext(), dataBeans.getGiftUrl(), mIvDecorateIcon);
        mTvDecorateName.setText(dataBeans.getGiftName());
        tv_decorate_value.setText(dataBeans.getFragmentPrice() + "");
        tv_time.setTag(0);
        int timeLimit = dataBeans.getTimeLimit();
        // A limit of -1 shows the permanent label; any other value is the number followed by the
        // day unit, e.g. 7 becomes "7" plus the R.string.sign_day text.
        tv_time.setText(timeLimit == -1 ? getContext().getString(R.string.room_forever) : timeLimit + getContext().getString(R.string.sign_day));
        if (userInfo != null) {
            ImageLoad.loadImageCircle(mContext, userInfo.thumbIconUrl, iv_avater);
            tv_name.setText(userInfo.nickName);
            ll_user.setVisibility(View.VISIBLE);
        } else {
            ll_user.setVisibility(View.GONE);
        }
        price = dataBeans.getFragmentPrice() + "";
        // Puts the cursor after the first character of the field's starting text.
        ed_gift_number2.setSelection(1);

        ll_diamond_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field blocks the purchase with a toast; otherwise the text is parsed
                // and passed on, so the listener gets the count as typed or stepped.
                if (TextUtils.isEmpty(ed_gift_number2.getText().toString())) {
                    ToastUtil.show("请选择购买数量");
                } else {
                    mListener.onClick(dataBeans.getGiftCode(), Integer.parseInt(ed_gift_number2.getText().toString()));
                    dismiss();
                }
            }
        });
        ed_gift_number2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including those made by the buttons and by the reset
                // below: a parsed value under 1 (e.g. "0") is replaced by "1", which re-enters
                // this method and then takes the else branch.
                String num = ed_gift_number2.getText().toString();
                if (!TextUtils.isEmpty(num) && Integer.parseInt(num) < 1) {
                    ToastUtil.show("购买数量至少为1");
                    ed_gift_number2.setText("1");
                    ed_gift_number2.setSelection(ed_gift_number2.length());
                } else {
                    // An empty field counts as 0 here, so the minus button is dimmed to 0.7 alpha
                    // and disabled for empty, 0 or 1, and fully enabled from 2 upward.
                    int i = !TextUtils.isEmpty(num) ? Integer.parseInt(num) : 0;
                    if (i < 2) {
                        iv_left.setAlpha(0.7f);
                        iv_left.setEnabled(false);
                    } else {
                        iv_left.setAlpha(1f);
                        iv_left.setEnabled(true);
                    }
                }

            }
        });
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty field is decremented; a result below 1 is caught by the
                // watcher, which also disables this button once the count is 1.
                if (!TextUtils.isEmpty(ed_gift_number2.getText().toString())) {
                    int gift_num = Integer.parseInt(ed_gift_number2.getText().toString());
                    ed_gift_number2.setText(String.valueOf(gift_num - 1));
                    ed_gift_number2.setSelection(ed_gift_number2.getText().toString().length());
                }
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(ed_gift_number2.getText().toString())) {
                    int gift_num = Integer.parseInt(ed_gift_number2.getText().toString());
                    // The plus button stops at 99: 98 becomes 99, and a tap at 99 only shows a
                    // toast.
                    if (gift_num < 99) {
                        ed_gift_number2.setText(String.valueOf(gift_num + 1));
                        ed_gift_number2.setSelection(ed_gift_number2.getText().toString().length());
                    } else {
                        ToastUtil.show("最多可以购买99个");
                    }
                } else {
                    // An empty field is started at 1 instead of being parsed.
                    ed_gift_number2.setText(String.valueOf(1));
                    ed_gift_number2.setSelection(ed_gift_number2.getText().toString().length());
                }
            }
        });
    }

    public void setListener(onListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateContentView() {
        // Layout used as this popup's content; the constructor's findViewById lookups read their
        // views from it.
        return createPopupById(R.layout.popup_sea_give);
    }

    String price;


    @Override
    public void dismiss() {
        super.dismiss();
    }


    public interface onListener {
        void onClick(String giftCode, int num);
    }
}
