package com.ralrorex.hiyin.view.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrorex.hiyin.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * The treasure dig (挖宝) page of a room banner: the banner's jumpUrl shown in a web view over
 * the room.
 */
public class RoomTreasurePopup extends BasePopupWindow {

    private WebView web_view;

    @SuppressLint("SetJavaScriptEnabled")
    public RoomTreasurePopup(Context context, String url) {
        super(context);
        web_view = findViewById(R.id.web_view);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.setWebViewClient(new WebViewClient());
        web_view.setBackgroundColor(0);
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

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_treasure);
    }
}
