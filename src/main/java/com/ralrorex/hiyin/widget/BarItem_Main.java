package com.ralrorex.hiyin.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One item of the main screen's bottom bar: an icon over a label. The icon, label and label colour
 * are taken from android:src, android:text and android:textColor in the layout. Selecting the item
 * selects both children, so selector drawables and colour lists switch with it.
 */
public class BarItem_Main extends LinearLayout {

    /** In ascending id order, as obtainStyledAttributes needs. */
    private static final int[] ATTRS = {android.R.attr.textColor, android.R.attr.src, android.R.attr.text};

    private ImageView mIcon;
    private TextView mLabel;

    public BarItem_Main(Context context) {
        this(context, null);
    }

    public BarItem_Main(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarItem_Main(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        float density = getResources().getDisplayMetrics().density;
        mIcon = new ImageView(context);
        int iconSize = (int) (24 * density + 0.5f);
        addView(mIcon, new LayoutParams(iconSize, iconSize));
        mLabel = new TextView(context);
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mLabel.setGravity(Gravity.CENTER);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = (int) (2 * density + 0.5f);
        addView(mLabel, labelParams);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            ColorStateList color = a.getColorStateList(0);
            Drawable icon = a.getDrawable(1);
            CharSequence text = a.getText(2);
            a.recycle();
            if (color != null) {
                mLabel.setTextColor(color);
            }
            if (icon != null) {
                mIcon.setImageDrawable(icon);
            }
            if (text != null) {
                mLabel.setText(text);
            }
        }
    }
}
