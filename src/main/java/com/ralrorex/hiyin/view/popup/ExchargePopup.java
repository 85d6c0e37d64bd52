/*
 * Converts one wallet balance into another, chosen by type: 1 uses convertInfo.userConvert1 with
 * bean labels, and any other value uses userConvert2 with diamond labels. refreshUI picks that
 * ConvertData and shows the balance and the maximum amount. A text watcher shows what the typed
 * amount costs once convertRatio is added. The "all" view copies the maximum into the input. The
 * confirm view checks the input against that maximum, asks in a ConfirmNoTitleDialog, and on OK
 * passes amount and type to WalletActivity.convertCurrency. A null convertInfo shows a toast and
 * dismisses before any view is bound.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.dialog.ConfirmNoTitleDialog;
import com.ralrorex.hiyin.model.bean.user.ConvertData;
import com.ralrorex.hiyin.model.bean.user.ConvertInfo;
import com.ralrorex.hiyin.module.mine.WalletActivity;
import com.ralrorex.hiyin.utils.StringUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.module.tools.util.ToastUtil;

public class ExchargePopup extends BottomPopupView implements View.OnClickListener {
    /**
     * Public and re-read by refreshUI, so a caller can replace it and call refreshUI again.
     */
    public ConvertInfo convertInfo;
    ConvertData convertData;
    private Context mContext;
    private int type;
    private EditText ed_num;
    private TextView tv_money, tv_need_bin, tv_all_money, excharge_all, tv_crash, tv_bind, tv_type, tv_consume;
    private LinearLayout ll_weixin;

    public ExchargePopup(Context context,ConvertInfo convertInfo ,int type) {
        super(context);
        this.mContext = context;
        this.convertInfo = convertInfo;
        this.type = type;
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Returning early skips the view lookups, listeners and refreshUI.
        if (convertInfo == null) {
            ToastUtil.show(this.getContext().getString(R.string.no_date));
            dismiss();
            return;
        }

        ed_num = findViewById(R.id.ed_num);
        tv_money = findViewById(R.id.tv_money);
        tv_need_bin = findViewById(R.id.tv_need_bin);
        tv_all_money = findViewById(R.id.tv_all_money);
        excharge_all = findViewById(R.id.excharge_all);
        tv_crash = findViewById(R.id.tv_crash);
        ll_weixin = findViewById(R.id.ll_weixin);
        tv_bind = findViewById(R.id.tv_bind);
        tv_type = findViewById(R.id.tv_type);
        tv_consume = findViewById(R.id.tv_consume);

        excharge_all.setOnClickListener(this);
        tv_crash.setOnClickListener(this);
        tv_bind.setOnClickListener(this);
        ed_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String num = ed_num.getText().toString();
                if (TextUtils.isEmpty(num)) {
                    tv_need_bin.setText("0");
                } else {
                    // Cost is amount × (1 + convertRatio); 100 at ratio 0.05 shows 105.00.
                    double it = StringUtils.parseCount(num) * (1 + convertData.convertRatio);
                    // Two decimals: 33 at ratio 0.05 shows 34.65.
                    tv_need_bin.setText(String.format("%.2f",it));
                }
            }
        });
        // Must run before any typing, since the watcher reads convertData, which only refreshUI
        // assigns.
        refreshUI();
    }

    public void refreshUI(){
        // Any type other than 1 falls to userConvert2.
        convertData = this.type == 1 ? convertInfo.userConvert1 : convertInfo.userConvert2;

        tv_type.setText(getContext().getString(this.type==1? R.string.wallet_happy_bean : R.string.wallet_happy_diamond));
        tv_consume.setText(getContext().getString(this.type==1? R.string.wallet_use_happy_bean : R.string.wallet_use_happy_diamond));//消耗快乐币

        // Flooring keeps the cost of the maximum within the balance: 1000 at ratio 0.05 gives
        // 952.38, floored to 952, costing 999.60.
        double exchange = Math.floor(convertData.userConvert / (1 + convertData.convertRatio));
        // Only type 2 shows the ratio-adjusted maximum; any other type shows the raw balance as
        // the maximum.
        tv_all_money.setText(this.type==2?String.format("%.0f",exchange)+"":convertData.userConvert +"");//最多兑换钻石
        tv_money.setText(convertData.userConvert +"");
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.wallet_excharge_popup;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.excharge_all:

                // parseDouble then the int cast accepts both whole and decimal text, e.g. "1000.0"
                // becomes 1000.
                ed_num.setText((int)Double.parseDouble(tv_all_money.getText().toString()) + "");
                break;
            case R.id.tv_crash:
                 String num = ed_num.getText().toString();
                //最多兑换钻石
                String allExchange = tv_all_money.getText().toString();
                if (TextUtils.isEmpty(num)){
                    ToastUtil.show(getContext().getString(R.string.wallet_enter_diamond_number));
                } else {
                    int translate = StringUtils.parseCount(num);
                    // The limit comes from the text refreshUI last wrote, so it follows the same
                    // type rule.
                    int maxExchange = (int) Double.parseDouble(allExchange);
                    if (translate > maxExchange) {
                        ToastUtil.show(getContext().getString(R.string.wallet_enter_diamond_number_fail));
                    } else {
                        ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(getContext());
                        // The question is built from string resources around the chosen amount,
                        // with R.id.dialog_crash as the dialog id.
                        dialog.show(R.id.dialog_crash, getContext().getString(R.string.ok) +getContext().getString(R.string.wallet_exchange)+ translate + getContext().getString(R.string.ge) + getContext().getString(R.string.wallet_diamond) +"?", null, null, null);
                        dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
                            @Override
                            public void ok(int id, Object obj) {
                                // The conversion runs only when the popup's context is a
                                // WalletActivity; elsewhere OK does nothing. The popup is not
                                // dismissed here.
                                if (getContext()!=null && getContext() instanceof WalletActivity){
                                    ((WalletActivity)getContext()).convertCurrency(translate, type);
                                }
                            }

                            @Override
                            public void cancel(int id, Object obj) {

                            }
                        });
                    }
                }
                break;
        }
    }
}
