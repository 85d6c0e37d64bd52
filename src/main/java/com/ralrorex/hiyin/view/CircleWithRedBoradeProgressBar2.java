package com.ralrorex.hiyin.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The red timer ring over a light grey track, for light backgrounds such as the voice recorder.
 */
public class CircleWithRedBoradeProgressBar2 extends CircleWithRedBoradeProgressBar {

    public CircleWithRedBoradeProgressBar2(Context context) {
        this(context, null);
    }

    public CircleWithRedBoradeProgressBar2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleWithRedBoradeProgressBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRingColors(0xFFEEEEEE, 0xFFFF4D4D);
    }
}
