/*
 * Shows an avatar with a frame: the picture goes into iv_icon and the frame URL is handed to the
 * SvgaAndImageView sv_frame.
 */
package com.ralrorex.hiyin.custom_view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;

public class IconImageView extends LinearLayout {

    public SvgaAndImageView sv_frame;
    public ImageView iv_icon;

    public IconImageView(Context context) {
        super(context);
        init(context);
    }

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.icon_image_layout,this,true);
        sv_frame = findViewById(R.id.sv_frame);
        iv_icon = findViewById(R.id.iv_icon);
    }

    public void setViewData(String url,String frameUrl){
        // An empty url returns before anything is changed, so the previous avatar and frame stay
        // on screen.
        if (TextUtils.isEmpty(url)){
            return;
        }
        ImageLoad.loadImageCircle(getContext(),url,iv_icon);
        sv_frame.setViewData(frameUrl);
    }

    /**
     * The int overload uses ImageLoad.loadImage instead of loadImageCircle and treats 0 as nothing
     * to show, which again leaves the old avatar and frame in place.
     */
    public void setViewData(int url,String frameUrl){
        if (url == 0){
            return;
        }
        ImageLoad.loadImage(getContext(),url,iv_icon);
        sv_frame.setViewData(frameUrl);
    }
}
