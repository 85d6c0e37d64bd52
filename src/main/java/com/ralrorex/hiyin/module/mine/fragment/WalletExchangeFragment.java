/*
 * Shows a wallet exchange screen with a balance label, an HTML agreement page in a WebView, and
 * buttons for exchange, recharge, more-recharge info and account check. The presenter hands data
 * back through view callbacks: refreshConvertInfo stores the latest ConvertInfo, closes any open
 * popup and updates the balance, while agreementSuccess loads HTML into the WebView. The stored
 * mConvertInfo gates both popups, so taps on exchange or recharge do nothing until a ConvertInfo
 * has arrived. A BindCardSuccessEvent, hidePopup and refreshPopup each ask the presenter for
 * convert info again.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.base.Constant;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.event.BindCardSuccessEvent;
import com.ralrorex.hiyin.model.bean.user.ConvertInfo;
import com.ralrorex.hiyin.module.auth.AuthExchangeActivity;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.module.mine.presenter.WalletExchangePresenter;
import com.ralrorex.hiyin.module.mine.view.IViewWalletExchange;
import com.ralrorex.hiyin.module.web.AgreementActivity;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.network.bean.AgreementBean;
import com.ralrorex.hiyin.view.popup.ExchargePopup;
import com.ralrorex.hiyin.view.popup.RechargePopup;
import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;
import com.module.tools.network.AESEncoder;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import java.net.URLEncoder;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletExchangeFragment extends BaseNewFragment<WalletExchangePresenter> implements IViewWalletExchange {
    /**
     * Holds the text of userConvert2.userConvert from the latest ConvertInfo; filled by the
     * generated binding class.
     */
    @BindView(R.id.tv_left_le_zuan)
    TextView tvLeftLeZuan;
    @BindView(R.id.web)
    WebView mWebView;

    /**
     * The popup fields keep only the most recently shown popup, so refresh callbacks can dismiss
     * it; each stays null until its button is first used.
     */
    RechargePopup mRechargePopup;
    ExchargePopup mExchargePopup;
    /**
     * Null until the first refreshConvertInfo call, and the click handler treats null as "not
     * loaded yet".
     */
    ConvertInfo mConvertInfo;

    public static WalletExchangeFragment newInstance() {
        WalletExchangeFragment fragment = new WalletExchangeFragment();
        return fragment;
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_exchange, container, false);
        // Binding here fills tvLeftLeZuan and mWebView and wires the click ids, so code that reads
        // those fields depends on this having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void doInitViews() {
        // JavaScript and DOM storage are on and caching is off, so every resource the agreement
        // HTML pulls in is fetched from the network.
        WebSettings WebSettings = mWebView.getSettings();
        WebSettings.setSupportZoom(true);
        WebSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        WebSettings.supportMultipleWindows();
        WebSettings.setAllowFileAccess(true);
        WebSettings.setNeedInitialFocus(true);
        WebSettings.setBuiltInZoomControls(false);
        WebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        WebSettings.setLoadsImagesAutomatically(true);
        WebSettings.setJavaScriptEnabled(true);
        WebSettings.setAppCacheEnabled(false);
        WebSettings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        WebSettings.setDomStorageEnabled(true);
        WebSettings.setBlockNetworkImage(false);// 解决图片不显示
        // setMixedContentMode only exists from API 21, so older devices keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // A transparent background lets the fragment's own background show behind the HTML.
        mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new WalletExchangePresenter(getActivity_(), this));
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

    /**
     * Delivered on the main thread; it only asks the presenter for fresh convert info after a card
     * is bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindCardSuccessEvent(BindCardSuccessEvent event) {
        getPresenter().convertInfo();
    }

    @Override
    public void refreshConvertInfo(ConvertInfo mConvertInfo) {
        try {
            // The new info is stored first, so even if the balance text below throws, later taps
            // use the fresh data.
            this.mConvertInfo = mConvertInfo;

            if (mRechargePopup != null && mRechargePopup.isShow()) {
                mRechargePopup.dismiss();
            }

            if (mExchargePopup != null && mExchargePopup.isShow()) {
                mExchargePopup.dismiss();
            }

            // A null userConvert2 throws here; the catch only prints the message, leaving the
            // label unchanged.
            tvLeftLeZuan.setText("" + this.mConvertInfo.userConvert2.userConvert);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void hidePopup() {
        try {
            // Only the recharge popup is closed here; an open exchange popup stays until
            // refreshConvertInfo runs.
            if (mRechargePopup != null && mRechargePopup.isShow()) {
                mRechargePopup.dismiss();
            }
            getPresenter().convertInfo();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void refreshPopup() {
        try {
            getPresenter().convertInfo();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void agreementSuccess(AgreementBean agreementBean) {
        try {
            String content = agreementBean.getContent();
            // Null or empty content leaves whatever the WebView already shows.
            if (!TextUtils.isEmpty(content)) {
                mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Clicks for these four ids reach this method through the binding class, which registers
     * listeners only for them.
     */
    @OnClick({R.id.tv_excharge_zuan, R.id.tv_recharge_dou, R.id.ll_recharge_more,R.id.tv_wallet_check_zuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head_portrait:
                UserInfoActivity.start(getActivity_(),""+UserCache.userId);
                break;
            case R.id.ll_recharge_more:
                AgreementActivity.start(getActivity_(), 7);
                break;
            case R.id.tv_excharge_zuan:
                //兑换
                if (getPresenter().joinGuildId == 0) {
                    ToastUtil.show(getString(R.string.wallet_before_guild));
                } else {
                    // Without loaded ConvertInfo the tap is silently ignored.
                    if (mConvertInfo != null) {
                        showExchargePopup(2);
                    }
                }
                break;
            case R.id.tv_recharge_dou:
                //充值
                if (getPresenter().joinGuildId == 0) {
                    ToastUtil.show(getString(R.string.wallet_before_guild));
                } else {
                    if (mConvertInfo != null) {
                        // A verifiedCompleteness of 0 opens AuthExchangeActivity with the name and
                        // ID card from ConvertInfo instead of the recharge popup.
                        if (mConvertInfo.verifiedCompleteness == 0) {
                            //未验证
                            AuthExchangeActivity.start(getActivity_(), this.mConvertInfo.userName, this.mConvertInfo.iDCard);
                        } else {
                            showRechargePopup(1);
                        }
                    }
                }
                break;
            case R.id.tv_wallet_check_zuan:
                //对账
                String url = Constant.WALLET_ACCOUNT_CHECK;
                // The user id and saved login token are sent as JSON encrypted by AESEncoder with
                // the current time in whole seconds; that same seconds value becomes the signature
                // parameter, e.g. 1234567 ms gives 1234.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("userId", "" + UserCache.userId);
                jsonObject.addProperty("token", SharedPreferenceUtil.getString("login_token"));
                Long timer = (new Date().getTime() / 1000);
                String encrypt = AESEncoder.encrypt(timer, jsonObject.toString()
                );
                // URL-encoding escapes characters in the encrypted string that are reserved in a
                // query value.
                String callUrl = url + "/happy?signature=" + timer + "&data=" + URLEncoder.encode(encrypt);
                BrowserActivity.start(getActivity_(),callUrl);

                break;
        }
    }

    /**
     * Each call builds a new popup and overwrites the field, so only the latest instance can be
     * dismissed later.
     */
    private void showRechargePopup(int payType) {
        mRechargePopup = new RechargePopup(getContext(), mConvertInfo, payType);
        new XPopup.Builder(getContext())
                .enableDrag(true)
                .moveUpToKeyboard(false)
                .asCustom(mRechargePopup)
                .show();
    }

    private void showExchargePopup(int convertType) {
        mExchargePopup = new ExchargePopup(getContext(), mConvertInfo, convertType);
        new XPopup.Builder(getContext())
                .enableDrag(true)
                .moveUpToKeyboard(false)
                .asCustom(mExchargePopup)
                .show();
    }

}
