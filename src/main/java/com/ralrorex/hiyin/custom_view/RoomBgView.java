package com.ralrorex.hiyin.custom_view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Room background: a picture or an SVGA animation filling the room screen, picked by the url as
 * in SvgaAndImageView.
 */
public class RoomBgView extends SvgaAndImageView {

    public RoomBgView(Context context) {
        super(context);
    }

    public RoomBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
