/*
 * Inflates pk_mic_view into a LinearLayout and binds one MicStatus seat to it through setUserData,
 * which stores the status and pkType that the click handler later reads. The status is kept by
 * reference, so a tap that toggles select writes straight into the caller's MicStatus, which
 * getStatus hands back. In pkType 1 taps are ignored and the seat number gets a red or blue badge.
 */
package com.ralrorex.hiyin.custom_view.view.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.ralrorex.hiyin.module.room.NewRoomManager;

/**
 * Seat tile for choosing PK seats. It shows the avatar, seat number and name, and a tap toggles
 * status.select when selection is allowed.
 */
public class PKMicView extends LinearLayout {
    private Context activity;
    private ImageView iv;
    private ImageView iv_bg;
    private RelativeLayout rv_1;
    private TextView tv_index;
    private TextView tv_name;
    /**
     * Public and also returned by getStatus; stays null until setUserData receives a non-null
     * status.
     */
    public MicStatus status;
    /**
     * Package-private and 0 until setUserData runs; 1 marks PK mode, where seats are read-only.
     */
    int pkType;

    public PKMicView(Context context) {
        super(context);
        init(context);
    }

    public PKMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PKMicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        activity = context;
        LayoutInflater.from(activity).inflate(R.layout.pk_mic_view, this, true);
        doInitViews();
    }

    public void doInitViews() {
        iv = findViewById(R.id.iv);
        iv_bg = findViewById(R.id.iv_bg);
        tv_index = findViewById(R.id.tv_index);
        tv_name = findViewById(R.id.tv_name);
        rv_1 = findViewById(R.id.rv_1);
        rv_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pkType == 1){//PK模式 不能选择
                    return;
                }

                // A seat toggles only when its userId parses to a positive number and its seatId
                // differs from the last entry in NewRoomManager's micStatusList; with eight seats,
                // for example, the eighth never toggles. A non-numeric userId makes parseInt
                // throw.
                if (!TextUtils.isEmpty(status.userId) &&  Integer.parseInt(status.userId) > 0 && !status.seatId.equals(NewRoomManager.getInstance().micStatusList.get(NewRoomManager.getInstance().micStatusList.size() - 1).seatId)) {//最后一个麦位默认不选
                    status.select = !status.select;
                    // iv_bg doubles as the selection marker, so its visibility mirrors
                    // status.select.
                    iv_bg.setVisibility(status.select ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
    }

    public MicStatus getStatus() {
        return status;
    }

    public void setUserData(MicStatus status, int pkType) {
        if (status == null) {
            return;
        }
        tv_index.setVisibility(View.VISIBLE);
        tv_index.setText(status.seatId);
        tv_name.setText(status.nickName);

        if(pkType == 1){
            iv_bg.setVisibility(View.INVISIBLE);
            // Seat ids of 3 or more, except 5 and 6, get the blue badge and the rest get red:
            // seats 1, 2, 5 and 6 are red, while 3, 4, 7 and 8 are blue.
            if((Integer.parseInt(status.seatId) >= 3 && Integer.parseInt(status.seatId) != 5 && Integer.parseInt(status.seatId) != 6)){
                tv_index.setBackgroundResource(R.drawable.bg_pk_blue_mic_r_10);
            }else {
                tv_index.setBackgroundResource(R.drawable.bg_pk_red_mic_r_10);
            }
        }

        this.status = status;
        this.pkType = pkType;
        // An empty URL leaves whatever image iv already shows.
        if (!TextUtils.isEmpty(status.thumbIconUrl)) {
            ImageLoad.loadImageCircle(activity, status.thumbIconUrl, iv);
        }

        // Reset first, so a seat with a blank or non-positive userId never keeps a marker from an
        // earlier binding.
        iv_bg.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(status.userId) &&  Integer.parseInt(status.userId) > 0) {
            iv_bg.setVisibility(status.select ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
