package com.ralrorex.hiyin.custom_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.ralrorex.hiyin.tools.MySVGAParser;

import java.util.Locale;

/**
 * Shows a decoration that is either an SVGA animation or a picture (GIFs animate). A ".svga"
 * url plays in svga and hides iv_bg; any other url loads into iv_bg and hides svga.
 */
public class SvgaAndImageView extends FrameLayout {

    public SVGAImageView svga;
    public ImageView iv_bg;

    public SvgaAndImageView(Context context) {
        this(context, null);
    }

    public SvgaAndImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SvgaAndImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iv_bg = new ImageView(context);
        iv_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(iv_bg, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        svga = new SVGAImageView(context);
        svga.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(svga, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        svga.setVisibility(GONE);
    }

    /**
     * Shows url filling the view (centre crop for pictures). An empty url clears both layers.
     */
    public void setViewData(String url) {
        iv_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        show(url);
    }

    /**
     * As setViewData(url). type 2 fits a picture inside the view instead of cropping it, as the
     * store's decoration previews need; other types crop.
     */
    public void setViewData(String url, int type) {
        iv_bg.setScaleType(type == 2 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        show(url);
    }

    private void show(String url) {
        if (TextUtils.isEmpty(url)) {
            svga.stopAnimation(true);
            svga.setVisibility(GONE);
            Glide.with(iv_bg).clear(iv_bg);
            iv_bg.setImageDrawable(null);
            return;
        }
        if (url.toLowerCase(Locale.US).contains(".svga")) {
            Glide.with(iv_bg).clear(iv_bg);
            iv_bg.setImageDrawable(null);
            iv_bg.setVisibility(INVISIBLE);
            svga.setVisibility(VISIBLE);
            MySVGAParser.getInstance().playSvgFromNetWork(url, svga);
        } else {
            svga.stopAnimation(true);
            svga.setVisibility(GONE);
            iv_bg.setVisibility(VISIBLE);
            Glide.with(iv_bg).load(url).into(iv_bg);
        }
    }

    /**
     * Resumes what stopAnimation paused: the SVGA, or a GIF picture.
     */
    public void startAnimation() {
        if (svga.getVisibility() == VISIBLE) {
            svga.startAnimation();
        }
        Drawable drawable = iv_bg.getDrawable();
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).start();
        }
    }

    /**
     * Pauses the SVGA on its current frame, or a GIF picture.
     */
    public void stopAnimation() {
        svga.stopAnimation(false);
        Drawable drawable = iv_bg.getDrawable();
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).stop();
        }
    }
}
