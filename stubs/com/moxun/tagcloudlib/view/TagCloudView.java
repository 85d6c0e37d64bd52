/*
 * Stand-in for TagCloudView (com.moxun.tagcloudlib), which no registry serves: a small working replacement
 * with only the members this app calls.
 */
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Lays the adapter's views out on a turning sphere: nearer tags are larger, opaque and drawn on
 * top, farther ones smaller and faded. The sphere turns slowly by itself and follows drags; taps
 * reach the tag views.
 */
public class TagCloudView extends ViewGroup implements Runnable {

    private static final float AUTO_SPEED = 0.004f;
    private static final long FRAME_MS = 16;

    private TagsAdapter adapter;
    /** Unit-sphere position of each child: x, y, z. */
    private float[][] points = new float[0][];
    private Integer[] drawOrder = new Integer[0];
    private float speedX = AUTO_SPEED;
    private float speedY = AUTO_SPEED;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setChildrenDrawingOrderEnabled(true);
    }

    public void setAdapter(TagsAdapter adapter) {
        this.adapter = adapter;
        adapter.view = this;
        removeAllViews();
        int count = adapter.getCount();
        points = new float[count][];
        drawOrder = new Integer[count];
        for (int i = 0; i < count; i++) {
            // Even spread over the sphere (golden-angle spiral).
            float y = count == 1 ? 0 : 1 - 2f * i / (count - 1);
            float r = (float) Math.sqrt(1 - y * y);
            double theta = i * Math.PI * (3 - Math.sqrt(5));
            points[i] = new float[]{(float) (r * Math.cos(theta)), y, (float) (r * Math.sin(theta))};
            drawOrder[i] = i;
            addView(adapter.getView(getContext(), i, this));
        }
        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(this, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {
        if (!dragging) {
            rotate(speedX, speedY);
        }
        postDelayed(this, FRAME_MS);
    }

    /** Turns the sphere by angleX around the horizontal axis, then by angleY around the vertical one. */
    private void rotate(float angleX, float angleY) {
        float cosX = (float) Math.cos(angleX);
        float sinX = (float) Math.sin(angleX);
        float cosY = (float) Math.cos(angleY);
        float sinY = (float) Math.sin(angleY);
        for (float[] p : points) {
            float y = p[1] * cosX - p[2] * sinX;
            float z = p[1] * sinX + p[2] * cosX;
            float x = p[0] * cosY + z * sinY;
            p[2] = z * cosY - p[0] * sinY;
            p[0] = x;
            p[1] = y;
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = Math.min(getChildCount(), points.length);
        float cx = (r - l) / 2f;
        float cy = (b - t) / 2f;
        float radius = Math.min(cx, cy) * 0.75f;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            float depth = (points[i][2] + 1) / 2f; // 0 at the back, 1 at the front
            float popularity = adapter == null ? 1f : 0.9f + Math.min(adapter.getPopularity(i), 10) / 100f;
            float scale = (0.5f + 0.5f * depth) * popularity;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left = (int) (cx + points[i][0] * radius - w / 2f);
            int top = (int) (cy + points[i][1] * radius - h / 2f);
            child.layout(left, top, left + w, top + h);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(0.3f + 0.7f * depth);
            if (adapter != null) {
                int grey = (int) (200 * (1 - depth));
                adapter.onThemeColorChanged(child, Color.rgb(grey, grey, grey));
            }
        }
        Arrays.sort(drawOrder, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Float.compare(points[a][2], points[b][2]);
            }
        });
        invalidate();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        return drawingPosition < drawOrder.length ? drawOrder[drawingPosition] : drawingPosition;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                dragging = Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop;
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                float dx = ev.getX() - lastX;
                float dy = ev.getY() - lastY;
                float size = Math.max(1, Math.min(getWidth(), getHeight()));
                // Dragging right turns the front to the right; the sphere keeps turning that way.
                speedY = Math.signum(dx) * AUTO_SPEED;
                speedX = -Math.signum(dy) * AUTO_SPEED;
                rotate(-dy / size * 3, dx / size * 3);
                lastX = ev.getX();
                lastY = ev.getY();
                return true;
            default:
                dragging = false;
                return true;
        }
    }
}
