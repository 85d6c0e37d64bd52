/*
 * A compact seat tile inflated from pk_mic_small_view that binds one MicStatus through setUserData
 * and lets taps toggle its select flag. The status is kept by reference, so a toggle changes the
 * caller's object, which getStatus returns. It differs from the larger tile: it has no name label,
 * no last-seat exclusion and no colored badge, and it shows the seat number only in pkType 1.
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

public class PKMicViewSmall extends LinearLayout {
    private Context activity;
    private ImageView iv;
    private ImageView iv_bg;
    private RelativeLayout rv_1;
    private MicStatus status;
    private TextView tv_index;
    /**
     * 1 means PK mode: taps do nothing and the seat number is shown.
     */
    int pkType;

    public PKMicViewSmall(Context context) {
        super(context);
        init(context);
    }

    public PKMicViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PKMicViewSmall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        activity = context;
        LayoutInflater.from(activity).inflate(R.layout.pk_mic_small_view, this, true);
        doInitViews();
    }

    public void doInitViews() {
        iv = findViewById(R.id.iv);
        iv_bg = findViewById(R.id.iv_bg);
        tv_index = findViewById(R.id.tv_index);
        rv_1 = findViewById(R.id.rv_1);
        rv_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pkType == 1){//PK模式 不能选择
                    return;
                }
                // Any seat whose userId parses to a positive number can toggle, the last one
                // included; a non-numeric userId makes parseInt throw.
                if (!TextUtils.isEmpty(status.userId) &&  Integer.parseInt(status.userId) > 0) {
                    status.select = !status.select;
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

        if(pkType == 1){
            iv_bg.setVisibility(View.INVISIBLE);
            tv_index.setVisibility(View.VISIBLE);
        }else {
            // Outside PK mode the index is GONE, so it takes no space in the tile.
            tv_index.setVisibility(View.GONE);
        }

        this.status = status;
        this.pkType = pkType;
        if (!TextUtils.isEmpty(status.thumbIconUrl)) {
            ImageLoad.loadImageCircle(activity, status.thumbIconUrl, iv);
        }
        tv_index.setText(status.seatId);

        // Cleared first, so a seat with a blank or non-positive userId never keeps a marker from a
        // previous binding.
        iv_bg.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(status.userId) &&  Integer.parseInt(status.userId) > 0) {
            iv_bg.setVisibility(status.select ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
