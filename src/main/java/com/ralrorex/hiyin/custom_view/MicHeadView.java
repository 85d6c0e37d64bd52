/*
 * Headwear slot that shows one of two children from its inflated layout: an SVGA view for URLs
 * ending in ".svga", otherwise a circle-cropped image. setViewData toggles visibility so only the
 * chosen child shows, and the start and stop methods act on the SVGA child only while it is
 * visible.
 */
package com.ralrorex.hiyin.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.tools.MySVGAParser;
import com.opensource.svgaplayer.SVGAImageView;

public class MicHeadView extends LinearLayout {
    public ImageView headwear;
    public SVGAImageView headwearSvga;

    public MicHeadView(Context context) {
        super(context);
        init(context);
    }

    public MicHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MicHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mic_head_view, this, true);
        headwear = findViewById(R.id.iv);
        headwearSvga = findViewById(R.id.svga);
    }

    /**
     * 设置数据
     */
    public void setViewData(String url) {
        // The url must be non-null. The suffix check is case-sensitive, so a name ending in
        // ".SVGA" takes the static image path.
        if (url.endsWith(".svga")) {
            headwearSvga.setVisibility(VISIBLE);
            headwear.setVisibility(GONE);
            MySVGAParser.getInstance().playSvgFromNetWork(url, headwearSvga);
        } else {
            ImageLoad.loadImageCircle(getContext(), url, headwear, -1);
            headwearSvga.setVisibility(GONE);
            headwear.setVisibility(VISIBLE);
        }
    }

    public void stopAnimation(){
        if (headwearSvga != null) {
            // Stops only a visible, running animation, so calling it after a static image was set
            // does nothing.
            if (headwearSvga.getVisibility() == VISIBLE && headwearSvga.isAnimating()) {
                headwearSvga.stopAnimation(true);
            }
        }
    }

    /**
     * After a non-SVGA url the SVGA child is GONE, so this does nothing.
     */
    public void startAnimation(){
        if (headwearSvga.getVisibility() == VISIBLE) {
            headwearSvga.startAnimation();
        }
    }


}
