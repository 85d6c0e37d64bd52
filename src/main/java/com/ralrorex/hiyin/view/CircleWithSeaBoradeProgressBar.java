package com.ralrorex.hiyin.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Blue timer ring of the sea game's last-30-seconds countdown. startProgress2 may be called on
 * every tick: only the first call starts the ring, later calls are ignored while isRun is true.
 */
public class CircleWithSeaBoradeProgressBar extends CircleWithRedBoradeProgressBar {

    /** True from startProgress2 until the ring runs out or is cancelled. Callers may reset it. */
    public boolean isRun;

    public CircleWithSeaBoradeProgressBar(Context context) {
        this(context, null);
    }

    public CircleWithSeaBoradeProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleWithSeaBoradeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRingColors(0x33FFFFFF, 0xFF3FD6FF);
    }

    /**
     * Fills the ring from current to total in (total - current) ms, unless it is already running.
     */
    public void startProgress2(long current, long total) {
        if (isRun) {
            return;
        }
        startProgress(current, total);
        isRun = true;
    }

    @Override
    protected void onTimerEnd() {
        isRun = false;
        super.onTimerEnd();
    }

    @Override
    public void cancel() {
        super.cancel();
        isRun = false;
    }
}
