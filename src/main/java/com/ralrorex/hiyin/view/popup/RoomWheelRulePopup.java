/*
 * Shows a popup with a single rule image loaded from a URL, which closes when the blank area is
 * tapped.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;

import razerdp.basepopup.BasePopupWindow;

public class RoomWheelRulePopup extends BasePopupWindow implements View.OnClickListener {

    private String ruleUrl;
    private ImageView iv_blank, iv_rule;

    public RoomWheelRulePopup(Context context,String ruleUrl) {
        super(context);
        this.ruleUrl=ruleUrl;
        // Called by hand after ruleUrl is stored, since it loads the image from that field.
        onCreate();
    }



    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.room_wheel_rule);
    }

    protected void onCreate() {
        iv_blank = findViewById(R.id.iv_blank);
        iv_rule = findViewById(R.id.iv_rule);
        iv_blank.setOnClickListener(this);
        // On an emulator the URL is first passed through ChangeUrlWithRule with "400"; on other
        // devices the URL is used as given.
        ImageLoad.loadImage(getContext(), DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(ruleUrl, "400") : ruleUrl, iv_rule, -1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_blank:
            case R.id.iv_back:
                dismiss();
                break;
            default:
                break;
        }
    }
}
