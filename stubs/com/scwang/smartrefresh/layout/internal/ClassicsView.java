/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves in a usable form: a
 * small working replacement with only the members this app calls.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

/**
 * Arrow, spinner and one line of text, centred in a 60dp strip. Subclasses give the text of each
 * state and which way the arrow points at rest.
 */
public abstract class ClassicsView extends LinearLayout implements RefreshInternal {

    protected final ImageView mArrowView;
    protected final ProgressBar mProgressView;
    protected final TextView mTitleText;

    public ClassicsView(Context context, AttributeSet attrs, int arrowId) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = dp(20);
        mArrowView = new ImageView(context);
        mArrowView.setId(arrowId);
        mArrowView.setImageResource(android.R.drawable.arrow_down_float);
        addView(mArrowView, new LayoutParams(size, size));
        mProgressView = new ProgressBar(context);
        mProgressView.setVisibility(GONE);
        addView(mProgressView, new LayoutParams(size, size));
        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleText.setTextColor(Color.parseColor("#666666"));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(10);
        addView(mTitleText, lp);
        setMinimumHeight(dp(60));
        onStateChanged(STATE_NONE);
    }

    /** Arrow rotation at rest: 0 points down, 180 up. */
    protected abstract float arrowRotation();

    protected abstract String textFor(int state);

    @Override
    public void onStateChanged(int state) {
        mTitleText.setText(textFor(state));
        boolean working = state == STATE_WORKING;
        mProgressView.setVisibility(working ? VISIBLE : GONE);
        mArrowView.setVisibility(working || state == STATE_FINISHED || state == STATE_NO_MORE ? GONE : VISIBLE);
        mArrowView.setRotation(state == STATE_RELEASE ? arrowRotation() + 180 : arrowRotation());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(dp(60), MeasureSpec.EXACTLY));
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
