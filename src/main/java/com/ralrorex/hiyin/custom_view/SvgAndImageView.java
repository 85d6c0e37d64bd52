package com.ralrorex.hiyin.custom_view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Chat emoji view: an SVGA animation or a picture, picked by the url as in SvgaAndImageView.
 */
public class SvgAndImageView extends SvgaAndImageView {

    public SvgAndImageView(Context context) {
        super(context);
    }

    public SvgAndImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SvgAndImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
