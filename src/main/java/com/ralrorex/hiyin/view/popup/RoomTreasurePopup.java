package com.ralrorex.hiyin.view.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.tools.PayManager;

import razerdp.basepopup.BasePopupWindow;

/**
 * The treasure dig (挖宝) page of a room banner: the banner's jumpUrl shown in a web view over
 * the room. The page pays a dig through the AndroidJs bridge.
 */
public class RoomTreasurePopup extends BasePopupWindow {

    private WebView web_view;

    private final String allowedOrigin;

    @SuppressLint("SetJavaScriptEnabled")
    public RoomTreasurePopup(Context context, String url) {
        super(context);
        web_view = findViewById(R.id.web_view);
        web_view.getSettings().setJavaScriptEnabled(true);
        allowedOrigin = originOf(url);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                return !isAllowed(link);
            }
        });
        web_view.setBackgroundColor(Color.TRANSPARENT);
        web_view.addJavascriptInterface(new JavaScriptCallback(), "AndroidJs");
        findViewById(R.id.iv_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        web_view.loadUrl(url);
    }

    /** After a payment the page is loaded again, so it shows the new balance. */
    public void payCallBack() {
        web_view.reload();
    }

    private static String originOf(String link) {
        if (link == null) {
            return null;
        }
        Uri uri = Uri.parse(link);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return null;
        }
        return uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort();
    }

    private boolean isAllowed(String link) {
        String origin = originOf(link);
        return origin != null && origin.equalsIgnoreCase(allowedOrigin);
    }

    /**
     * js回调
     */
    public class JavaScriptCallback {

        @JavascriptInterface
        public String getUserData() {
            return "userId=" + SharedPreferenceUtil.getString("user_id") + "@" + "token=" + SharedPreferenceUtil.getString("login_token");
        }

        /**
         * 挖宝支付
         *
         * @param type         支付方式
         * @param pId          价格ID
         * @param productId    商品ID
         * @param treasureType 宝箱类型
         * @param drawNum      挖宝次数
         * @param payedInfo    透传扩展信息
         */
        @JavascriptInterface
        public void attemptPay(int type, int pId, int productId, int treasureType, int[] drawNum, String payedInfo) {
            PayManager.getInstance(getContext()).attemptPay(productId, pId, 1, 0,
                    type, treasureType, drawNum, null, payedInfo);
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_treasure);
    }
}
