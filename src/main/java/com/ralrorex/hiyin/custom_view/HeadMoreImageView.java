/*
 * Shows up to five circular avatar images in a row, filling iv_1 to iv_5 in order from an array of
 * URLs.
 */
package com.ralrorex.hiyin.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;

public class HeadMoreImageView extends LinearLayout {

    public ImageView iv_1, iv_2, iv_3, iv_4, iv_5;

    public HeadMoreImageView(Context context) {
        super(context);
        init(context);
    }

    public HeadMoreImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeadMoreImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Inflated children are attached to this layout, and the five public image views are cached
     * for setViewData and for callers.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.head_more_image_layout,this,true);
        iv_1 = findViewById(R.id.iv_1);
        iv_2 = findViewById(R.id.iv_2);
        iv_3 = findViewById(R.id.iv_3);
        iv_4 = findViewById(R.id.iv_4);
        iv_5 = findViewById(R.id.iv_5);
    }

    public void setViewData(String[] urls){
        // Everything is hidden first so an array shorter than the previous one leaves no stale
        // avatars; a null or empty array leaves all five hidden.
        iv_5.setVisibility(GONE);
        iv_4.setVisibility(GONE);
        iv_3.setVisibility(GONE);
        iv_2.setVisibility(GONE);
        iv_1.setVisibility(GONE);
        if (urls == null || urls.length == 0){
            return;
        }
            // Slot i is shown only when the array has more than i entries. Three URLs show iv_1 to
            // iv_3 and keep iv_4 and iv_5 gone, and any URL past the fifth is ignored.
            ImageLoad.loadImageCircle(getContext(),urls[0],iv_1);
            iv_1.setVisibility(VISIBLE);
            if (urls.length > 1){
                ImageLoad.loadImageCircle(getContext(),urls[1],iv_2);
                iv_2.setVisibility(VISIBLE);
            }
            if (urls.length > 2){
                ImageLoad.loadImageCircle(getContext(),urls[2],iv_3);
                iv_3.setVisibility(VISIBLE);
            }
            if (urls.length > 3){
                ImageLoad.loadImageCircle(getContext(),urls[3],iv_4);
                iv_4.setVisibility(VISIBLE);
            }
            if (urls.length > 4){
                ImageLoad.loadImageCircle(getContext(),urls[4],iv_5);
                iv_5.setVisibility(VISIBLE);
            }
    }
}
