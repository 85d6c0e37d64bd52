/*
 * Hosts a wallet screen with a tab strip over a ViewPager that holds two or three fragments, and
 * routes payment results and wallet events into them. The third tab and fragment exist only when
 * the cached user's open-send flag is 1, which is why every use of walletZhuanFragment is
 * null-checked. Payment outcomes arrive two ways: as a URI in onNewIntent, and as results in
 * onActivityResult, which hands off to PayManager. Public methods and EventBus subscribers forward
 * requests to the fragments or their presenters, printing any exception instead of throwing it.
 * The activity registers with EventBus in doInitViews and unregisters in onDestroy.
 */
package com.ralrorex.hiyin.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.Constant;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.event.BindCardSuccessEvent;
import com.ralrorex.hiyin.event.UpdateWheelEvent;
import com.ralrorex.hiyin.model.bean.user.ConvertInfo;
import com.ralrorex.hiyin.module.mine.fragment.WalletExchangeFragment;
import com.ralrorex.hiyin.module.mine.fragment.WalletRechargeFragment;
import com.ralrorex.hiyin.module.mine.fragment.WalletZhuanFragment;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.tools.PayManager;
import com.ralrorex.hiyin.utils.StatusBarUtil;
import com.ralrorex.hiyin.wxapi.bean.WXUserInfo;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.Logger;
import com.module.tools.util.ToastUtil;
import com.pay.paytypelibrary.OrderInfo;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 钱包
 */
public class WalletActivity extends BaseNewActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_comment_right)
    TextView tv_comment_right;
    @BindView(R.id.tab)
    SlidingTabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Set in doInitViews. walletZhuanFragment stays null when sending is off, and any of them can
     * still be null if doInitViews threw before assigning it.
     */
    WalletRechargeFragment mWalletRechargeFragment;
    WalletExchangeFragment mWalletExchangeFragment;
    WalletZhuanFragment walletZhuanFragment;

    ConvertInfo mConvertInfo;

    @Override
    public void onResume() {
        super.onResume();
        // Clears any progress indicator each time the activity returns to the foreground.
        hideProgress();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WalletActivity.class));
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * Reads a payment result code from the incoming URI, first from the payCode query parameter
     * and otherwise from JSON found after "parameters=". Code "2" shows the success message and
     * reloads user info in the recharge and transfer fragments. Code "1" shows the cancel message,
     * and any other code shows a pending message. No code at all only reloads the wallet. For
     * example, a URI ending in ?payCode=2 shows the success toast and then refreshes.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            Uri uri = intent.getData();
            Logger.d("支付结果==>" + uri.toString());
            if (uri != null) {
                String payCode = null;
                if (!TextUtils.isEmpty(uri.getQueryParameter("payCode"))) {
                    payCode = uri.getQueryParameter("payCode");
                } else {
                    try {
                        String url = URLDecoder.decode(uri.toString(), "UTF-8");
                        // If the decoded URL contains no "parameters=", the index throws. The
                        // inner catch prints the error and payCode stays null, so control falls
                        // through to the plain refresh branch. For example, a decoded URL ending
                        // in parameters={"payCode":1} yields the payCode "1".
                        String string = url.split("parameters=")[1];
                        JSONObject jsonObject = new JSONObject(string);
                        if (jsonObject.has("payCode")) {
                            // The JSON holds a number, so it is read as an int and turned into a
                            // string, letting it be compared with the same "1" and "2" literals as
                            // the query path.
                            payCode = jsonObject.getInt("payCode") + "";
                        }
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                }
                if (payCode != null && payCode.equals("2")) {
                    ToastUtil.show(getString(R.string.vip_pay_success));
                    if (mWalletRechargeFragment != null) {
                        mWalletRechargeFragment.getPresenter().getUserInfo();
                    }
                    if (walletZhuanFragment != null) {
                        walletZhuanFragment.getUserInfo();
                    }
                } else if (payCode != null && payCode.equals("1")) {
                    ToastUtil.show(getString(R.string.vip_pay_cancel));
                } else if (payCode != null) {
                    ToastUtil.show("支付结果确认中");
                } else { //刷新钱包
                    if (mWalletRechargeFragment != null) {
                        mWalletRechargeFragment.getPresenter().getUserInfo();
                    }
                    if (walletZhuanFragment != null) {
                        walletZhuanFragment.getUserInfo();
                    }
                }
            }

        } catch (Exception e) {
            // Any other failure in this method is only printed, and the screen is left unchanged.
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void doSetPresenter() {

    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_wallet);
        // Fills the @BindView fields, so this must run before doInitViews touches tvTitle, tab or
        // tv_comment_right.
        ButterKnife.bind(this);
    }

    @Override
    public void doInitViews() {
        try {
            // Registration comes first, so the subscribers below still receive events even if the
            // tab setup later throws; onDestroy undoes it.
            EventBus.getDefault().register(this);
            tvTitle.setText(getString(R.string.mine_wallet));
            String[] mTitles;
            // When getOpenSend() is 1, a third title and a third fragment are added. Titles and
            // fragments are built under the same test so that their counts stay equal when passed
            // to setViewPager.
            if (UserCache.userInfo.getOpenSend() == 1) {
                mTitles = new String[]{"充值", "兑换", "转赠"};
            } else {
                mTitles = new String[]{"充值", "兑换"};
            }
            ArrayList<Fragment> mFragments = new ArrayList<>();
            mWalletRechargeFragment = WalletRechargeFragment.newInstance();
            mWalletExchangeFragment = WalletExchangeFragment.newInstance();
            if (UserCache.userInfo.getOpenSend() == 1) {
                walletZhuanFragment = WalletZhuanFragment.newInstance();
            }
            mFragments.add(mWalletRechargeFragment);
            mFragments.add(mWalletExchangeFragment);
            if (UserCache.userInfo.getOpenSend() == 1) {
                mFragments.add(walletZhuanFragment);
            }
            // Links the pager to the tab strip so tab positions follow list order: 0 is
            // WalletRechargeFragment, 1 is WalletExchangeFragment, and 2 is WalletZhuanFragment.
            tab.setViewPager(vp, mTitles, getActivity_(), mFragments);
            tab.setOnTabSelectListener(new OnTabSelectListener() {

                @Override
                public void onTabSelect(int position) {
                    // Position 2 exists only when there are three tabs. Selecting it shows the
                    // right-side text in grey, and choosing any other tab hides that text again.
                    if (position == 2) {
                        tv_comment_right.setVisibility(View.VISIBLE);
                        tv_comment_right.setTextColor(Color.parseColor("#888888"));
                        tv_comment_right.setText("转赠记录");
                        tv_comment_right.setPadding(0, 0, 0, 0);
                        tv_comment_right.setBackgroundResource(getResources().getColor(R.color.transparent));
                    } else {
                        tv_comment_right.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onTabReselect(int position) {

                }
            });

            tv_comment_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens BrowserActivity on Constant.VOICE_H5_SOURCE with "/send" appended.
                    BrowserActivity.start(getActivity_(), Constant.VOICE_H5_SOURCE + "/send");
                }
            });

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void doRegisterSubViews() {
        // Passes the iv_back view to registerSubView; the cast throws unless that view implements
        // IViewBase.
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }

    /**
     * Forwards the info to WalletExchangeFragment and does nothing while that reference is null.
     */
    public void refreshConvertInfo(ConvertInfo info) {
        try {
            if (mWalletExchangeFragment != null) {
                mWalletExchangeFragment.refreshConvertInfo(info);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * After a BindCardSuccessEvent, asks the exchange fragment's presenter to fetch the conversion
     * info again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindCardSuccessEvent(BindCardSuccessEvent event) {
        try {
            if (mWalletExchangeFragment != null) {
                mWalletExchangeFragment.getPresenter().convertInfo();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Reloads user info in the recharge fragment and, when sending is on, in the transfer
     * fragment. This is the same refresh that a successful payment triggers in onNewIntent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateWheelEvent(UpdateWheelEvent event) {
        try {
            if (mWalletRechargeFragment != null) {
                mWalletRechargeFragment.getPresenter().getUserInfo();
            }
            if (walletZhuanFragment != null) {
                walletZhuanFragment.getUserInfo();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    /**
     * Passes the withdrawal arguments unchanged to the exchange fragment's presenter.
     */
    public void withdraw(int bankCardId, int coin, int outOfList) {
        try {
            if (mWalletExchangeFragment != null) {
                mWalletExchangeFragment.getPresenter().withdraw(bankCardId, coin, outOfList);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public void bindWxPay(WXUserInfo info) {
        try {
            if (mWalletExchangeFragment != null) {
                mWalletExchangeFragment.getPresenter().bindWxPay(info);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no subscriber method runs on the activity after
        // teardown begins.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both handled request codes read from the result Intent, so a missing one ends here, and
        // results other than RESULT_OK are ignored.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            try {
                switch (requestCode) {
                    // Request 10 carries a "pay_result" string in its extras, which is handed
                    // as-is to PayManager.payResult.
                    case 10:
                        Bundle bundle = data.getExtras();
                        if (bundle == null) {
                            return;
                        }
                        String msg = bundle.getString("pay_result");
                        PayManager.getInstance(this).payResult(msg);
                        break;
                    // Request 100 carries an OrderInfo. A non-empty token id leads to startWxpay;
                    // otherwise a non-empty trade number leads to startUnionpay. If both are
                    // empty, nothing happens.
                    case 100:
                        OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
                        if (orderInfo == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(orderInfo.getTokenId())) {
                            PayManager.getInstance(this).startWxpay(this, orderInfo);
                        } else if (!TextUtils.isEmpty(orderInfo.getTradeNo())) {
                            PayManager.getInstance(this).startUnionpay(this, orderInfo.getTradeNo());
                        }
                        break;
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }

    public void convertCurrency(int id, int type) {
        try {
            if (mWalletExchangeFragment != null) {
                mWalletExchangeFragment.getPresenter().convertCurrency(id, type);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Writes the amount into WalletRechargeFragment; it is ignored while that fragment is null.
     */
    public void setMoney(String money) {
        try {
            if (mWalletRechargeFragment != null) {
                mWalletRechargeFragment.setMoney(money);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }
}
