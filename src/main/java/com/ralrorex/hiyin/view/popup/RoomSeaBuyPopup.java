/*
 * Lets the user pick a number of purchases between 1 and 999, shows quantity times unit price as
 * the total, and posts the purchase to the server. The quantity field and the minus and plus
 * buttons all feed a text watcher that recomputes the total and dims the buttons at the limits. OK
 * validates the text before payNumber sends it. On success the RoomActivity is told to refresh and
 * the popup closes; failure code 10000 offers a recharge dialog, and any other failure shows the
 * server message. Every dismiss calls resumeSeaPopup on the context, which must be a RoomActivity.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.view.impl.BackButton;
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.utils.StringUtils;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.ToastUtil;

import razerdp.basepopup.BasePopupWindow;

public class RoomSeaBuyPopup extends BasePopupWindow implements View.OnClickListener {
    private ImageView iv_blank;
    private BackButton iv_back;
    private LinearLayout ll_content;
    private RelativeLayout ll_title;
    private ImageView iv_ok;
    private TextView tv_money;
    private ImageView iv_jian;
    private ImageView iv_jia;
    private EditText ed_number;
    private TextView tv_intro;
    /**
     * Unit price per purchase, fixed at construction.
     */
    private int price;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.room_sea_buy);
    }

    public RoomSeaBuyPopup(Context context, int price) {
        super(context);
        this.price = price;
        onCreate();
    }

    protected void onCreate() {
        iv_blank = findViewById(R.id.iv_blank);
        iv_back = findViewById(R.id.iv_back);
        ll_content = findViewById(R.id.ll_content);
        ll_title = findViewById(R.id.ll_title);
        iv_ok = findViewById(R.id.iv_ok);
        ed_number = findViewById(R.id.ed_number);
        tv_money = findViewById(R.id.tv_money);
        tv_intro = findViewById(R.id.tv_intro);

        iv_jian = findViewById(R.id.iv_jian);
        iv_jia = findViewById(R.id.iv_jia);

        iv_blank.setOnClickListener(this);
        iv_ok.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        ll_content.setOnClickListener(this);
        iv_jian.setOnClickListener(this);
        iv_jia.setOnClickListener(this);

        ViewGroup.LayoutParams lp = ll_content.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth(getContext());
        // The content keeps a 750:1100 shape across the screen; 1080px wide gives 1584px tall.
        lp.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 1100 / 750.0);
        ll_content.setLayoutParams(lp);

        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) ll_title.getLayoutParams();
        // The title sits 100/1100 of the content height down; for 1584 that is 144px.
        llp.topMargin = (int) (lp.height * (100 / 1100.0));
        ll_title.setLayoutParams(llp);

        // This is set before the watcher is attached, so it does not trigger it; tv_money is
        // filled from price directly instead.
        ed_number.setText("1");

        tv_money.setText(price + "");

        // Minus starts dimmed because the quantity starts at its minimum of 1.
        iv_jian.setAlpha(0.5f);
        ed_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = ed_number.getText().toString();
                if(!TextUtils.isEmpty(number)){
                    int num = StringUtils.parseCount(number);
                    // Above 1, the minus is fully shown and the plus dims only at exactly 999; at
                    // 1 or less only the minus is dimmed, and the plus keeps its alpha.
                    if(num > 1){
                        iv_jian.setAlpha(1f);
                        if(num == 999){
                            iv_jia.setAlpha(0.5f);
                        }else{
                            iv_jia.setAlpha(1f);
                        }
                    }else{
                        iv_jian.setAlpha(0.5f);
                    }
                    // The total is quantity times unit price, so 3 at a price of 20 shows 60.
                    tv_money.setText(String.valueOf(num * price));
                }else{
                    // An emptied field shows a total of 0, with plus enabled so it can restart at
                    // 1.
                    iv_jian.setAlpha(0.5f);
                    iv_jia.setAlpha(1f);
                    tv_money.setText("0");
                }
            }
        });


        String content = tv_intro.getText().toString();
        SpannableString sp = new SpannableString(content);
        // The intro text must contain this phrase; otherwise lastIndexOf returns -1 and setSpan
        // rejects the negative start. The 8 is the phrase's character count, so exactly the phrase
        // is coloured.
        int start = content.lastIndexOf("音你而来（1h）");
        int end = start + 8;
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF96F6FF")), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_intro.setMovementMethod(LinkMovementMethod.getInstance());
        tv_intro.setText(sp);

        // Puts the cursor after the initial 1.
        ed_number.setSelection(ed_number.getText().toString().length());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_blank:
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.iv_ok:
                String number = ed_number.getText().toString();
                // Checks run in the order empty, below 1, above 999, so payNumber is only reached
                // for a quantity from 1 to 999 as parsed by StringUtils.parseCount.
                if(TextUtils.isEmpty(number)){
                    ToastUtil.show("请选择购买次数");
                }else if(StringUtils.parseCount(number) < 1){
                    ToastUtil.show("购买次数至少为1");
                }else if(StringUtils.parseCount(number) > 999){
                    ToastUtil.show("购买数量最多999");
                }else{
                    payNumber();
                }
                break;
            case R.id.iv_jian:
                number = ed_number.getText().toString();
                if (!TextUtils.isEmpty(number)) {
                    int num = StringUtils.parseCount(number);
                    // Decrements only above 1; setText fires the watcher, which updates the total
                    // and the button alphas.
                    if (num > 1) {
                        num--;
                        ed_number.setText(num+"");
                        // Setting the text moves the cursor, so it is put back at the end.
                        ed_number.setSelection(ed_number.getText().toString().length());
                    }else{
                        ToastUtil.show("购买数量至少1");
                    }
                }else{
                    ToastUtil.show("购买数量至少1");
                }
                break;
            case R.id.iv_jia:
                number = ed_number.getText().toString();

                if (!TextUtils.isEmpty(number)) {
                    int num = StringUtils.parseCount(number);
                    // Increments only below 999; an empty field restarts at 1 instead.
                    if (num < 999) {
                        num += 1;
                        ed_number.setText(num + "");
                        ed_number.setSelection(ed_number.getText().toString().length());
                    }else{
                        ToastUtil.show("购买数量最多999");
                    }
                }else{
                    ed_number.setText("1");
                    ed_number.setSelection(ed_number.getText().toString().length());
                }
                break;
            case R.id.ll_content:
                // Taps on the content match this empty case, so the popup stays open.
                break;
        }
    }


    @Override
    public void dismiss() {
        // After closing, the activity resumes its sea popup. A successful purchase also reaches
        // here, so resumeSeaPopupRefresh runs first and resumeSeaPopup after it.
        super.dismiss();
        ((RoomActivity) getContext()).resumeSeaPopup();
    }


    public void payNumber() {
        JsonObject param = new JsonObject();
        // userId is sent as a number and freqNum as the raw field text, which the OK checks have
        // already bounded.
        param.addProperty("userId", Integer.valueOf(UserCache.userId));
        param.addProperty("freqNum", ed_number.getText().toString());
        HttpUtil.doPost("https://api.voiceroom.example/giftApi/v2/phonograph/buys", param.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String json) {
                // Both callbacks go through the activity's runOnUiThread before touching toasts or
                // views.
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("购买成功");
                        ((RoomActivity) getContext()).resumeSeaPopupRefresh();
                        dismiss();
                    }
                });

            }

            @Override
            public void onFailure(final int code, final String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code 10000 opens a ConfirmDialog with the server's message and a
                        // recharge button. Its ok handler checks that the context is still a
                        // RoomActivity before calling showCrashPopup, and cancel does nothing.
                        if (code == 10000) {
                            ConfirmDialog dialog = new ConfirmDialog(getContext());
                            dialog.show(R.id.dialog_user, null, message, null, "去充值", null);
                            dialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
                                @Override
                                public void ok(int id, Object obj) {
                                    if (getContext() != null && getContext() instanceof RoomActivity) {
                                        ((RoomActivity) getContext()).showCrashPopup();
                                    }
                                }

                                @Override
                                public void cancel(int id, Object obj) {

                                }
                            });
                        } else {
                            // Any other failure code shows the server message as a toast, and the
                            // popup stays open.
                            ToastUtil.show(message);
                        }
                    }
                });
            }
        });

    }
}
