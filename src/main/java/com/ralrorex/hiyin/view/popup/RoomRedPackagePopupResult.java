/*
 * Shows the result of a grab from the data passed in. A positive rp shows the sender's avatar and
 * name with the diamonds won. Null data, or an rp of zero or less, shows the too-late message. The
 * layout comes from onCreateContentView, and the close button only dismisses.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.network.bean.RoomRobRedPackageBean;

import razerdp.basepopup.BasePopupWindow;

/**
 * What a grab got: the diamonds won from the sender's red packet, or, with no data (the grab
 * failed, e.g. the packet was already empty), that it came too late.
 */
public class RoomRedPackagePopupResult extends BasePopupWindow {

    public RoomRedPackagePopupResult(Context context, RoomRobRedPackageBean.DataBean data) {
        super(context);
        ImageView ivHead = findViewById(R.id.iv_head);
        TextView tvNickname = findViewById(R.id.tv_nickname);
        TextView tvResult = findViewById(R.id.tv_result);
        TextView tvTip = findViewById(R.id.tv_result_tip);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Data with an rp of 0 still counts as a miss, but the sender's avatar and name are shown.
        // With null data, those two views keep the layout's defaults.
        if (data != null && data.getRp() > 0) {
            ImageLoad.loadImageCircle(context, data.getThumbIconUrl(), ivHead);
            tvNickname.setText(data.getNickName() + "的红包");
            tvResult.setText(data.getRp() + "钻石");
            tvTip.setText("已存入钱包");
        } else {
            if (data != null) {
                ImageLoad.loadImageCircle(context, data.getThumbIconUrl(), ivHead);
                tvNickname.setText(data.getNickName() + "的红包");
            }
            tvResult.setText("手慢了");
            tvTip.setText("红包已被抢完");
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_red_package_result);
    }
}
