/*
 * Shows an H5 page in a WebView that is built in code and placed inside ll_content_web, and links
 * that page to the app. The start URL comes from the "url" extra after HttpUtil.localUrl, and
 * flags in its query can hide the title bar or turn on a share button. Links that use the app
 * scheme are caught to enter rooms, open the recharge popup or start other screens. Page scripts
 * call back through the AndroidJs object to share, pay or close. A payment result can arrive as a
 * return-link intent in onNewIntent, as an UpdateWheelEvent on EventBus, or as PayManager's
 * success callback, and each one is passed to the page by calling payCallback or payMentCallBack.
 */
package com.ralrorex.hiyin.module.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.Constant;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.dialog.BrowserShareDialog;
import com.ralrorex.hiyin.event.PhonoGraphEvent;
import com.ralrorex.hiyin.event.UpdateWheelEvent;
import com.ralrorex.hiyin.glide.GlideUtils;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.active.ShareActive;
import com.ralrorex.hiyin.module.mine.MemberActivity;
import com.ralrorex.hiyin.module.web.presenter.BrowserPresenter;
import com.ralrorex.hiyin.module.web.view.IViewBrowser;
import com.ralrorex.hiyin.tools.PayManager;
import com.ralrorex.hiyin.tools.RoomInManager;
import com.ralrorex.hiyin.utils.ScreenUtils;
import com.ralrorex.hiyin.view.popup.RoomCrashPopup;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.pay.paytypelibrary.OrderInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5浏览器
 */
public class BrowserActivity extends BaseNewActivity<BrowserPresenter> implements IViewBrowser {

    private static final String TAG = "BrowserActivity";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_comment_right)
    ImageView iv_comment_right;
    @BindView(R.id.rl_title)
    LinearLayout rl_title;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_content_web)
    LinearLayout ll_content_web;

    /**
     * Built on the application context in doInitViews rather than inflated from the layout, and
     * set to null in onDestroy.
     */
    WebView mWebView;
    //当前页面，在UI线程设置，js回调线程读取
    private volatile String url;
    /**
     * Decrypted share JSON, set only when the start URL has both showShare and signature; it is
     * parsed into a ShareActive when the share button is clicked.
     */
    String shareData;
    /**
     * Request code for a result that carries an OrderInfo; onActivityResult handles it.
     */
    public static final int REQUESTCODE = 100;
    String schemeUrl;
    //由H5发起支付时为true，决定支付回调的调用方式
    boolean paying = false;
    /**
     * Non-null only after initCookies runs; onDestroy then clears all cookies.
     */
    CookieManager cookieManager;
    /**
     * The most recent recharge popup. While it is showing, each pay-success path refreshes its
     * user data.
     */
    RoomCrashPopup roomCrashPopup;

    public static void start(Activity context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        if (HttpUtil.isDebug()) {
            url = url + "&token=" + SharedPreferenceUtil.getString("login_token");
        }
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_browser);
        ButterKnife.bind(this);
    }

    @Override
    public void doInitViews() {
        // Registration lets UpdateWheelEvent reach this screen; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // initData must run after the view is created and attached, because it configures this
        // view and loads the URL into it.
        mWebView = new WebView(getApplicationContext());
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll_content_web.addView(mWebView);
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            onNewIntent(getIntent()); // a pay return link that started this screen shows its result, once
        }
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new BrowserPresenter(this, this));
    }

    /**
     * Reads payCode from a return link, either as a plain query parameter or from the JSON that
     * follows "parameters=". "2" means success, "1" means cancel, and any other value, including
     * null when neither form is found, shows the wait toast.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            Uri uri = intent.getData();
            String uriStr = null;
            if (uri != null) {
                //payCode直接作为查询参数
                if (!TextUtils.isEmpty(uri.getQueryParameter("payCode"))) {
                    uriStr = uri.getQueryParameter("payCode");
                } else {   //payCode在parameters的JSON中
                    try {
                        // This local url hides the field, so the field is left unchanged.
                        String url = uri.toString();
                        String decode = URLDecoder.decode(url, "UTF-8");
                        // For example, "…?parameters={"payCode":2}" decodes and splits so that
                        // arr[1] is {"payCode":2}, which gives "2". If there is no "parameters=",
                        // reading arr[1] throws, the catch swallows it, and uriStr stays null.
                        String[] arr = decode.split("parameters=");
                        JSONObject jsonObject = new JSONObject(arr[1]);
                        int payCode = jsonObject.getInt("payCode");
                        uriStr = payCode + "";
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                }
                if (uriStr != null && uriStr.equals("2")) {// 支付成功
                    ToastUtil.show(getString(R.string.vip_pay_success));
                    if (roomCrashPopup != null && roomCrashPopup.isShowing()) {
                        roomCrashPopup.getUserData();
                    }
                    // This is the same choice UpdateWheelEvent makes. A payment started from the
                    // page gets payCallback with PayManager's order number; otherwise the page
                    // gets payMentCallBack with no arguments.
                    if (paying) {
                        String orderNo = PayManager.getInstance(getActivity_()).orderNo;
                        mWebView.loadUrl("javascript:payCallback('1','success','" + orderNo + "')");
                    } else {
                        mWebView.loadUrl("javascript:payMentCallBack()");
                    }
                } else if (uriStr != null && uriStr.equals("1")) {// 支付取消
                    //取消: 1
                    ToastUtil.show(getString(R.string.vip_pay_cancel));
                } else { //支付等待
                    // uriStr can be null here, in which case the toast ends in "(null)".
                    ToastUtil.show(getString(R.string.vip_pay_wait) + " (" + uriStr + ")");
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    /**
     * Each call builds a new popup and replaces the stored reference. It is called from the
     * recharge action link.
     */
    public void showCrashPopup() {
        roomCrashPopup = new RoomCrashPopup(this);
        roomCrashPopup.setBackgroundColor(Color.TRANSPARENT);
        roomCrashPopup.showPopupWindow();
    }

    public void initData() {
        mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
        // With the local server replacement set (HttpUtil.localUrl), pages load from it; a pay return
        // link (hybrid/page/browser?payCode=) that starts this screen names no page, so a blank one shows.
        url = HttpUtil.localUrl(getIntent().hasExtra("url") ? getIntent().getStringExtra("url") : "about:blank");
        showProgress();
        addCallback(); //添加js回调
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);//当webview调用requestFocus时为webview设置节点
        webSettings.setBuiltInZoomControls(false);//不显示缩放按钮
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true) ;//支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        // Emulators skip the cache; devices use the default cache mode.
        webSettings.setCacheMode(DeviceUtil.isEmulator() ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        //http / https混合内容：不加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Under this mode an https page will not load http subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);
        // This call overrides the earlier setAppCacheEnabled(false), so the app cache ends up on,
        // limited to 1024 * 1024 * 8 = 8,388,608 bytes, in the app's cache directory.
        mWebView.getSettings().setAppCacheEnabled(true);
        // Cookies are set only when a "url" extra exists, so the about:blank fallback gets none.
        if (getIntent().hasExtra("url")) {
            initCookies(url);
        }
        mWebView.loadUrl(url);
        // The flag is matched as a substring anywhere in the URL.
        if (url.contains("hideNavigation=1")) {
            rl_title.setVisibility(View.GONE);
        } else {
            rl_title.setVisibility(View.VISIBLE);
        }
        // For "…showShare=XYZ&signature=123&x=1", shareOrder is "XYZ" and itemId is 123, and the
        // two are passed to AESEncoder.decrypt. A signature value that is not numeric makes
        // parseLong throw out of initData.
        if (url.contains("showShare") && url.contains("signature")) {
            iv_comment_right.setVisibility(View.VISIBLE);
            ImageLoad.loadImage(getActivity_(), R.mipmap.share_gray_ic, iv_comment_right);
            String str = url.split("showShare=")[1];
            String shareOrder = str.split("&")[0];
            String code = url.split("signature=")[1];
            long itemId = Long.parseLong(code.split("&")[0]);
            shareData = AESEncoder.decrypt(itemId, shareOrder);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // The progress view is hidden once progress reaches 70, and each later update
                // calls hideProgress again.
                if (newProgress >= 70) {
                    hideProgress();
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                tvTitle.setText(title);

            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The load is cancelled on any SSL error. The mixed-content call repeats the mode
                // that initData already set.
                handler.cancel();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    url = URLDecoder.decode(url, "UTF-8");
                    Uri uri = Uri.parse(url);
                    if (uri.getScheme().contains(Constant.SCHEME_APP)) {
                        // share/menu is checked first, so such links are ignored even if they also
                        // match a later pattern.
                        if (url.contains("share/menu")) { //忽略
                            return true;
                        }
                        if (url.contains("hybrid/action/room/enter")) { //加入房间解析
                            attemptJumpRoom(url);
                            return true;
                        }
                        if (url.contains("hybrid/action/recharge")) { //充值Popup
                            showCrashPopup();
                            return true;
                        }
                        try {
                            // Any other app-scheme link is handed to the system. If no activity
                            // handles it, the error is logged and the link is still consumed.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            System.out.println(e.getMessage());
                        }
                        return true;
                    }
                } catch (UnsupportedEncodingException e) {
                    System.out.println(e.getMessage());
                }
                return super.shouldOverrideUrlLoading(mWebView, url);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs on the UI thread and keeps the field in step with the page now loading.
                BrowserActivity.this.url = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        iv_comment_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the start URL had no share data, the click does nothing.
                if (!TextUtils.isEmpty(shareData)) {
                    ShareActive shareActive = JsonUtil.getBean(shareData, ShareActive.class);
                    showShareDialog(shareActive.jumpUrl, shareActive.shareTitle, shareActive.shareContent, shareActive.shareUrl);
                }
            }
        });
    }

    /**
     * 尝试进入房间
     */
    private void attemptJumpRoom(String url) {
        // The JSON after "parameters=" is parsed. If that text is missing, "" is parsed instead,
        // which throws JSONException and is caught. The roomId check looks at the whole URL; for
        // example, parameters={"roomId":1001} enters room 1001, and the (int) cast drops the high
        // bits of larger ids.
        String[] arr = url.split("parameters=");
        String param = arr.length > 1 ? arr[1] : "";
        try {
            JSONObject jsonObject = new JSONObject(param);
            if (url.contains("roomId")) {
                long roomId = jsonObject.getLong("roomId");
                RoomInManager.getInstance(this).attemptEnterRoom(TAG, (int) roomId, null);
                Logger.e("派对跳转" + roomId);
            }
        } catch (JSONException e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * 分享面板
     */
    private void showShareDialog(String jumpUrl, String shareTitle, String shareContent, String shareUrl) {
        BrowserShareDialog dialog = new BrowserShareDialog(mActivity, jumpUrl, shareTitle, shareContent, shareUrl);
        new XPopup.Builder(getActivity_()).moveUpToKeyboard(false)
                .enableDrag(false)
                .asCustom(dialog)
                .show();
    }

    @Override
    public void onDestroy() {
        // After EventBus is unregistered, the WebView is detached from ll_content_web and
        // destroyed, Glide's memory cache is cleared, and cookies are removed only if initCookies
        // set them.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mWebView != null) {
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        GlideUtils.clearMemoryCache(this);
        if (cookieManager != null) {
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            Logger.d("清除cookie");
        }
    }

    /**
     * Reports a success to the page the same way onNewIntent does, but without the toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateWheelEvent(UpdateWheelEvent event1) {
        if (roomCrashPopup != null && roomCrashPopup.isShowing()) {
            roomCrashPopup.getUserData();
        }
        if (paying) {
            String orderNo = PayManager.getInstance(getActivity_()).orderNo;
            mWebView.loadUrl("javascript:payCallback('1','success','" + orderNo + "')");
        } else {
            mWebView.loadUrl("javascript:payMentCallBack()");
        }
    }


    /**
     * All existing cookies are removed first, so the page only sees the token and userId cookies
     * set here, and those are set only when UserCache.userInfo is non-null. Below Lollipop,
     * CookieSyncManager pushes them to storage.
     */
    public void initCookies(String url) {
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        //头部链接add token
        if (UserCache.userInfo != null) {
            cookieManager.setCookie(url, "token=" + SharedPreferenceUtil.getString("login_token"));
            cookieManager.setCookie(url, "userId=" + SharedPreferenceUtil.getString("user_id"));
            Logger.d("Cookies==>set");
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this).sync();
        }
    }

    public void addCallback() {
        // Page scripts reach the methods below through this name, for example
        // AndroidJs.getStatusHeight().
        mWebView.addJavascriptInterface(new JavaScriptCallback(), "AndroidJs");
    }

    /**
     * js回调
     */
    public class JavaScriptCallback {

        @JavascriptInterface
        public void jumpToActivity(int type) {
            // 关闭H5
            if (type == 6) {
                finish();
            }
            // 跳转到充值尊享
            if (type == 3) {
                MemberActivity.start(mActivity);
            }
        }

        @JavascriptInterface
        public void attemptShare(String title, String content, String picUrl, String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShareDialog(url, title, content, picUrl);
                }
            });
        }

        @JavascriptInterface
        public int getStatusHeight() {
            return ScreenUtils.getStatusHeight(getActivity_());
        }

        @JavascriptInterface
        public void jsShowPhonographView() {
            // The event is posted before finish, so subscribers receive it while this screen is
            // still closing.
            EventBus.getDefault().post(new PhonoGraphEvent());
            finish();
        }

        @JavascriptInterface
        public String getUserData() {
            //只给本应用服务器的页面
            Uri page = Uri.parse(url);
            String origin = page.getScheme() + "://" + page.getEncodedAuthority();
            if (!origin.equals(HttpUtil.localUrl(Constant.VOICE_H5_SOURCE)) && !origin.equals(HttpUtil.localUrl(HttpUtil.HOST_VOICE))) {
                return "";
            }
            String ext = "userId=" + SharedPreferenceUtil.getString("user_id") + "@" + "token=" + SharedPreferenceUtil.getString("login_token");
            Logger.d("JS调用==>getUserData()");
            return ext;
        }

        /**
         * 尝试充值
         *
         * @param type      支付方式
         * @param pId       商品ID
         * @param amount    充值金额
         * @param payedInfo 透传扩展信息
         */
        @JavascriptInterface
        public void attemptPay(int type, int pId, int amount, int couponId, int[] originCouponIds,
                               String payedInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The payment starts first; after that, paying is set and a success callback
                    // is registered that sends payCallback with the order number.
                    PayManager.getInstance(getActivity_()).attemptPay(amount, pId, 1, 0,
                            1, couponId, originCouponIds, null, payedInfo);
                    paying = true;
                    PayManager.getInstance(getActivity_()).setPayCallBack(new PayManager.PayCallBack() {
                        @Override
                        public void paySuccess() {
                            String orderNo = PayManager.getInstance(getActivity_()).orderNo;
                            mWebView.loadUrl("javascript:payCallback('1','success','" + orderNo + "')");
                        }
                    });
                }
            });
        }


        /**
         * 尝试首充
         *
         * @param type      支付方式
         * @param pId       商品ID
         * @param amount    充值金额
         * @param payedInfo 透传扩展信息
         */
        @JavascriptInterface
        public void attemptPayFirstCharge(int type, int pId, int amount, String payedInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Differs from attemptPay in its fourth argument (1 here) and in passing
                    // couponId -1 with no coupon list.
                    PayManager.getInstance(getActivity_()).attemptPay(amount, pId, 1, 1,
                            1, -1, null, null, payedInfo);
                    paying = true;
                    PayManager.getInstance(getActivity_()).setPayCallBack(new PayManager.PayCallBack() {
                        @Override
                        public void paySuccess() {
                            String orderNo = PayManager.getInstance(getActivity_()).orderNo;
                            mWebView.loadUrl("javascript:payCallback('1','success','" + orderNo + "')");
                        }
                    });
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data, or with a code other than RESULT_OK, are ignored.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 10 passes the "pay_result" string from the extras on to
                // PayManager.payResult.
                case 10:
                    /*银联支付结果*/
                    Bundle extras = data.getExtras();
                    if (extras == null) {
                        return;
                    }
                    String pay_result = extras.getString("pay_result");
                    PayManager.getInstance(this).payResult(pay_result);
                    break;
                case REQUESTCODE:
                    OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
                    if (orderInfo != null) {
                        String wxpayTokenId = orderInfo.getTokenId();/*微信信息*/
                        String tn = orderInfo.getTradeNo();/*银联流水号*/
                        // A non-empty token id takes the first payment path; otherwise a non-empty
                        // trade number takes the second; with neither, nothing starts.
                        if (!TextUtils.isEmpty(wxpayTokenId)) {
                            PayManager.getInstance(this).startWxpay(this, orderInfo);
                        } else if (!TextUtils.isEmpty(tn)) {
                            PayManager.getInstance(this).startUnionpay(this, orderInfo.getTradeNo());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web history first, and the activity handles it only when no
        // history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
