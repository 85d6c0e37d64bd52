/*
 * Shows a bottom sheet that turns the balance of one of two currencies into a cash withdrawal
 * through WeChat or a bank card. onCreate binds the views and the amount grid. refreshUI then
 * fills labels from the ConvertInfo given to the constructor and requests the amount list, and the
 * reply replaces the grid contents on the UI thread. Tapping a method row either starts binding
 * (WeChat authorisation or the bind-card screen) or reloads the amounts for that method. The
 * visible check mark is the only record of the chosen method. Withdrawal and WeChat binding are
 * handed to the hosting WalletActivity, and EventBus registration lasts from onShow to onDismiss.
 */
package com.ralrorex.hiyin.view.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.chico.android.image.util.GridDecoration;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.event.WechatEvent;
import com.ralrorex.hiyin.model.bean.guild.MoneyType;
import com.ralrorex.hiyin.model.bean.guild.response.HttpReponseMoneyType;
import com.ralrorex.hiyin.model.bean.user.ConvertData;
import com.ralrorex.hiyin.model.bean.user.ConvertInfo;
import com.ralrorex.hiyin.module.guild.BindCardActivity;
import com.ralrorex.hiyin.module.guild.adapter.CrashMoneyListAdapter;
import com.ralrorex.hiyin.module.mine.WalletActivity;
import com.ralrorex.hiyin.utils.PXUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.wxapi.WXManager;
import com.ralrorex.hiyin.wxapi.bean.WXUserInfo;
import com.google.gson.JsonObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ViewConstructor")
public class RechargePopup extends BottomPopupView implements View.OnClickListener {

    //微信授权请求，唯一标识符
    static final String reqState = "wechat_sdk_sevenle_recharge_pay";
    private Context mContext;
    private RecyclerView rv;
    private TextView tv_money;
    private LinearLayout ll_weixin;
    private LinearLayout ll_card;
    private TextView tv_need_bin;
    private LinearLayout ll_card_bind;
    private LinearLayout ll_wx_bind;
    private TextView tv_bind_card;
    private TextView tv_change_bind;
    private ImageView iv_wx_gou;
    private ImageView iv_card_gou;
    private TextView tv_bind;
    private TextView tv_card_name;
    private TextView tv_crash;
    private TextView tv_type;
    private TextView consume;
    /**
     * Account snapshot from the caller, holding both balances, the binding flags and the bank
     * details; onCreate closes the popup when it is null.
     */
    public ConvertInfo convertInfo;
    /**
     * Balance of the currency chosen by type, set in refreshUI and compared with the needed amount
     * when a withdrawal is requested.
     */
    ConvertData convertData;
    CrashMoneyListAdapter mCrashMoneyListAdapter;
    /**
     * 1 selects userConvert1 and the bean wording; any other value selects userConvert2 and the
     * diamond wording. It is passed unchanged to WalletActivity.withdraw.
     */
    private int type;
    /**
     * Backing list handed to the amount adapter; setMoneyData clears and refills it in place and
     * then notifies the adapter.
     */
    private List<MoneyType> mMoneyTypes = new ArrayList<>();

    public RechargePopup(@NonNull Context context, ConvertInfo convertInfo, int type) {
        super(context);
        this.mContext = context;
        this.convertInfo = convertInfo;
        this.type = type;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.wallet_recharge_popup;
    }

    /**
     * Pairs with the registration in onShow, so the popup stops receiving WechatEvent once it is
     * closed.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Guarded so a repeated show does not register the same instance twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Without account data there is nothing to show, so the popup closes before any view
        // lookup and refreshUI is never reached.
        if (convertInfo == null) {
            ToastUtil.show(getContext().getString(R.string.no_date));
            dismiss();
            return;
        }
        rv = findViewById(R.id.rv);
        tv_money = findViewById(R.id.tv_money);
        tv_need_bin = findViewById(R.id.tv_need_bin);
        ll_wx_bind = findViewById(R.id.ll_wx_bind);
        tv_bind_card = findViewById(R.id.tv_bind_card);
        ll_wx_bind = findViewById(R.id.ll_wx_bind);
        tv_crash = findViewById(R.id.tv_crash);
        ll_weixin = findViewById(R.id.ll_weixin);
        tv_bind = findViewById(R.id.tv_bind);
        tv_type = findViewById(R.id.tv_type);
        consume = findViewById(R.id.consume);
        ll_card_bind = findViewById(R.id.ll_card_bind);
        ll_card = findViewById(R.id.ll_card);
        iv_wx_gou = findViewById(R.id.iv_wx_gou);
        iv_card_gou = findViewById(R.id.iv_card_gou);
        tv_card_name = findViewById(R.id.tv_card_name);
        tv_change_bind = findViewById(R.id.tv_change_bind);
        tv_crash.setOnClickListener(this);
        ll_card_bind.setOnClickListener(this);
        ll_wx_bind.setOnClickListener(this);
        tv_change_bind.setOnClickListener(this);
        mCrashMoneyListAdapter = new CrashMoneyListAdapter(R.layout.money_item, mMoneyTypes);
        // Amounts are laid out three per row, with 12dp spacing converted to pixels for the
        // decoration.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv.addItemDecoration(new GridDecoration(3, PXUtil.dip2px(getContext(), (float) 12), false));
        rv.setAdapter(mCrashMoneyListAdapter);
        mCrashMoneyListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection lives in the adapter's selectPos, and the full refresh redraws
                // both the old and the new selected cell. The needed balance shown is ten times
                // the amount, e.g. picking 5 shows 50.
                mCrashMoneyListAdapter.selectPos = position;
                mCrashMoneyListAdapter.notifyDataSetChanged();
                tv_need_bin.setText(mCrashMoneyListAdapter.getData().get(position).money * 10 + "");
            }
        });
        // Runs only after every view and the adapter exist, because refreshUI writes to them and
        // starts the amount request.
        refreshUI();
    }

    /**
     * Replaces the grid with the server's amounts and resets the selection to the first one, so
     * switching method never keeps an old index. It reads element 0, so it expects at least one
     * amount; a first amount of 10 shows 100 as the needed balance.
     */
    private void setMoneyData(int[] arr) {
        mMoneyTypes.clear();
        for (int i = 0; i < arr.length; i++) {
            mMoneyTypes.add(new MoneyType(arr[i]));
        }
        mCrashMoneyListAdapter.selectPos = 0;
        mCrashMoneyListAdapter.notifyDataSetChanged();
        tv_need_bin.setText(mMoneyTypes.get(0).money * 10 + "");
    }

    /**
     * Asks the server for the withdrawal amounts of one method, where 1 is WeChat and 3 is bank
     * card, the same codes onClick sends as withdraw_type. Both outcomes are posted to the host
     * Activity's UI thread before views are touched, so the popup must sit on an Activity context.
     * Success refills the grid through setMoneyData, and failure shows the server message.
     */
    private void withdrawAmountList(int type) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("type", type);
        HttpUtil.doPost("https://api.app.example/orderApi/convert/withdrawAmountList", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpReponseMoneyType httpReponseMoneyType = HttpUtil.parseData(result, HttpReponseMoneyType.class);
                        setMoneyData(httpReponseMoneyType.getDataBean().amountList);
                    }
                });

            }

            @Override
            public void onFailure(final String msg) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void refreshUI() {
        // type 1 picks the first balance and bean wording; every other value picks the second
        // balance and diamond wording.
        convertData = (type == 1) ? convertInfo.userConvert1 : convertInfo.userConvert2;
        tv_type.setText((type == 1) ? getContext().getString(R.string.wallet_happy_bean) : getContext().getString(R.string.wallet_happy_diamond));
        consume.setText((type == 1) ? getContext().getString(R.string.wallet_use_happy_bean) : getContext().getString(R.string.wallet_use_happy_diamond));
        tv_money.setText(convertData.userConvert + "");
        // The bind hint beside WeChat shows only while isBindWeChatPay is 0; onClick reads this
        // visibility to choose between authorising and selecting.
        tv_bind.setVisibility(convertInfo.isBindWeChatPay == 0 ? VISIBLE : GONE);
        // Card binding decides whether the card row or the bind-card prompt is visible; onClick
        // treats a visible prompt as no card bound.
        if (convertInfo.isBindBankCard == 0) {
            ll_card.setVisibility(GONE);
            tv_bind_card.setVisibility(VISIBLE);
        } else {
            ll_card.setVisibility(VISIBLE);
            tv_bind_card.setVisibility(GONE);
            // The label is the bank name cut to six characters plus the last four characters of
            // the card number, e.g. name ABCDEFGH with a number ending 1234 gives ABCDEF(1234).
            tv_card_name.setText((convertInfo.bankInfo.bankName.length() > 6 ? convertInfo.bankInfo.bankName.substring(0, 6) : convertInfo.bankInfo.bankName) + "(" + convertInfo.bankInfo.bankNo.substring((convertInfo.bankInfo.bankNo.length() - 4), convertInfo.bankInfo.bankNo.length()) + ")");
            tv_change_bind.setVisibility(VISIBLE);
        }
        // Flag 0 only loads the card amounts, flag 1 also moves the check mark to the card row,
        // and any other value does neither.
        if (convertInfo.isBindBankCard == 0) {
            withdrawAmountList(3);
        } else if (convertInfo.isBindBankCard == 1) {
            withdrawAmountList(3);
            iv_wx_gou.setVisibility(INVISIBLE);
            iv_card_gou.setVisibility(VISIBLE);
            ll_wx_bind.setSelected(false);
            ll_card_bind.setSelected(true);
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.ll_wx_bind:
                // A tap that isNotFastClick rejects is dropped, so a quick double tap cannot start
                // two requests.
                if (!StringUtils.isNotFastClick()) {
                    return;
                }
                // A visible bind hint means WeChat pay is not bound, so authorisation starts and
                // its result comes back as a WechatEvent. Otherwise the WeChat amounts load and
                // the check mark moves to WeChat.
                if (tv_bind.getVisibility() == VISIBLE) {
                    if (!WXManager.isWXAppInstalled()) {
                        ToastUtil.show(getContext().getString(R.string.wechat_not_yet));
                        return;
                    }
                    //发起微信授权
                    WXManager.sendOauthRequest(reqState);
                } else {
                    withdrawAmountList(1);
                    iv_wx_gou.setVisibility(VISIBLE);
                    iv_card_gou.setVisibility(INVISIBLE);
                    ll_wx_bind.setSelected(true);
                    ll_card_bind.setSelected(false);
                }
                break;
            case R.id.ll_card_bind:
                if (!StringUtils.isNotFastClick()) {
                    return;
                }
                // A visible bind-card prompt means no card is bound, so the bind screen opens.
                // Otherwise the card amounts load and the card row becomes selected.
                if (tv_bind_card.getVisibility() == VISIBLE) {
                    BindCardActivity.start((Activity) getContext());
                } else {
                    withdrawAmountList(3);
                    iv_wx_gou.setVisibility(View.INVISIBLE);
                    iv_card_gou.setVisibility(View.VISIBLE);
                    ll_wx_bind.setSelected(false);
                    ll_card_bind.setSelected(true);
                }
                break;
            case R.id.tv_change_bind:
                // Opens the bind-card screen with the extra argument 1, unlike the first-time bind
                // started from the card row.
                BindCardActivity.start((Activity) getContext(), 1);
                break;
            case R.id.tv_crash:
                // The checks run in order: a method must be checked, then the needed figure in
                // tv_need_bin must not exceed the balance. For example, needing 50 with a balance
                // of 40 shows the failure toast.
                if (iv_wx_gou.getVisibility() != VISIBLE && iv_card_gou.getVisibility() != VISIBLE) {
                    ToastUtil.show(getContext().getString(R.string.wallet_payment_method));
                } else if (Integer.parseInt(tv_need_bin.getText().toString()) > convertData.userConvert) {
                    ToastUtil.show(getContext().getString(R.string.wallet_use_withdraw_fail));
                } else {
                    if (getContext() instanceof WalletActivity) {
                        // The method code follows the check mark, 3 for card and 1 for WeChat. The
                        // amount sent is the selected grid value, not the tenfold figure shown.
                        int withdraw_type = iv_card_gou.getVisibility() == VISIBLE ? 3 : 1;
                        ((WalletActivity) getContext()).withdraw(mCrashMoneyListAdapter.getData().get(mCrashMoneyListAdapter.selectPos).money, type, withdraw_type);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives authorisation results on the main thread while the popup is shown. Only events
     * whose reqState equals this popup's constant are passed to WalletActivity.bindWxPay with the
     * returned WeChat user info, and nothing happens under any other host.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WechatEvent(WechatEvent event) {
        final WXUserInfo mWXUserInfo = event.mWXUserInfo;
        if (event.reqState.equals(reqState)) {
            if (getContext() instanceof WalletActivity) {
                ((WalletActivity) getContext()).bindWxPay(mWXUserInfo);
            }
        }
    }
}
