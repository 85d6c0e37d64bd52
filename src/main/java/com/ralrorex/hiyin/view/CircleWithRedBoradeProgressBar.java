package com.ralrorex.hiyin.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring that fills clockwise from the top in red over a faint track. startProgress runs it as a
 * timer: the ring fills from current to total in (total - current) milliseconds and then
 * reports countDownEnd.
 */
public class CircleWithRedBoradeProgressBar extends View {

    /** Notified when a timer started by startProgress runs out (not when it is cancelled). */
    public interface onListener {
        void countDownEnd();
    }

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;
    private float mMax = 100;
    private ValueAnimator mAnimator;
    private onListener mListener;

    public CircleWithRedBoradeProgressBar(Context context) {
        this(context, null);
    }

    public CircleWithRedBoradeProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleWithRedBoradeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(0x33FFFFFF);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(0xFFFF4D4D);
    }

    protected void setRingColors(int trackColor, int progressColor) {
        mTrackPaint.setColor(trackColor);
        mProgressPaint.setColor(progressColor);
        invalidate();
    }

    public void setListener(onListener listener) {
        mListener = listener;
    }

    /**
     * Shows progress of max without animating.
     */
    protected void setProgress(float progress, float max) {
        mMax = max;
        mProgress = progress;
        invalidate();
    }

    /**
     * Starts the timer, replacing a running one.
     */
    public void startProgress(long current, long total) {
        cancel();
        mMax = total;
        mProgress = current;
        final long duration = Math.max(0, total - current);
        mAnimator = ValueAnimator.ofFloat(current, total);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    onTimerEnd();
                }
            }
        });
        mAnimator.start();
    }

    /**
     * Called when a timer runs out.
     */
    protected void onTimerEnd() {
        if (mListener != null) {
            mListener.countDownEnd();
        }
    }

    /**
     * Stops the timer without reporting countDownEnd. The ring keeps its current fill.
     */
    public void cancel() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mProgressPaint.getStrokeWidth() / 2;
        mRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(mRect, 0, 360, false, mTrackPaint);
        if (mMax > 0 && mProgress > 0) {
            canvas.drawArc(mRect, -90, 360 * Math.min(1f, mProgress / mMax), false, mProgressPaint);
        }
    }
}
