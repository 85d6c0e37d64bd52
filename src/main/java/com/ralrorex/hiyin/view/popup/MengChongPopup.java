/*
 * Shows a gift-pack claim popup built from popup_meng_chong. The constructor binds the views,
 * loads openGiftData.url into the background image when one is present, and wires cancel to
 * dismiss and ok to a PayManager payment request using the gift's productId and priceId.
 */
package com.ralrorex.hiyin.view.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.user.OpenGiftData;
import com.ralrorex.hiyin.tools.PayManager;

import razerdp.basepopup.BasePopupWindow;

/**
 * @description 萌宠礼包领取
 */
public class MengChongPopup extends BasePopupWindow {

    private Context mContext;
    private TextView cancel, ok;
    private ImageView iv_bg;
    private OpenGiftData openGiftData;

    public MengChongPopup(Activity activity, OpenGiftData openGiftData) {
        super(activity);
        mContext = activity;
        this.openGiftData = openGiftData;
        cancel = findViewById(R.id.cancel);
        ok = findViewById(R.id.ok);
        iv_bg = findViewById(R.id.iv_bg);

        // When the data is null or its url is empty, no image is loaded and the layout's own
        // background stays.
        if (openGiftData != null) {
            if (!TextUtils.isEmpty(openGiftData.url)) {
                ImageLoad.loadImage(getContext(), openGiftData.url, iv_bg);
            }
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads productId and priceId from openGiftData at click time. The popup is not
                // dismissed here, so it stays open while the payment runs.
                PayManager.getInstance(getContext()).attemptPay(openGiftData.productId, openGiftData.priceId, 1, 1, 1, null, "ADA", -1);
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_meng_chong);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }
}
