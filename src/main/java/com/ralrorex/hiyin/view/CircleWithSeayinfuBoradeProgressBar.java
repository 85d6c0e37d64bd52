package com.ralrorex.hiyin.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Gold ring showing the sea game's luck value (音符) against its cap.
 */
public class CircleWithSeayinfuBoradeProgressBar extends CircleWithRedBoradeProgressBar {

    public CircleWithSeayinfuBoradeProgressBar(Context context) {
        this(context, null);
    }

    public CircleWithSeayinfuBoradeProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleWithSeayinfuBoradeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRingColors(0x33FFFFFF, 0xFFFFD24D);
    }

    /**
     * Shows progress of max at once, e.g. 30 of 120 fills a quarter of the ring.
     */
    public void showProgress(int progress, int max) {
        cancel();
        setProgress(progress, max);
    }
}
