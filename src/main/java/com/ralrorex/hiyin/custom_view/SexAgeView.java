/*
 * Builds a rounded horizontal pill in code, an icon followed by an age label, and recolours it
 * through one kept background drawable whenever setAgeSex is called.
 */
package com.ralrorex.hiyin.custom_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;

/**
 * Small pill with the sex symbol and the age: blue for men (sex 1), pink otherwise.
 */
public class SexAgeView extends LinearLayout {

    private ImageView mIvSex;
    private TextView mTvAge;
    /**
     * Kept as a field so setAgeSex can change only the fill colour, leaving the corner radius set
     * in the constructor in place.
     */
    private GradientDrawable mBackground;

    public SexAgeView(Context context) {
        this(context, null);
    }

    public SexAgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SexAgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are given in dp and multiplied by density; at density 3 the horizontal padding is
        // 15 px and the icon 30 px. The int casts truncate, so at density 1.5 the 1 dp vertical
        // padding becomes 1 px.
        float density = getResources().getDisplayMetrics().density;
        int padH = (int) (5 * density);
        int padV = (int) (1 * density);
        setPadding(padH, padV, padH, padV);

        mBackground = new GradientDrawable();
        mBackground.setCornerRadius(8 * density);
        setBackground(mBackground);

        mIvSex = new ImageView(context);
        int iconSize = (int) (10 * density);
        addView(mIvSex, new LayoutParams(iconSize, iconSize));

        mTvAge = new TextView(context);
        mTvAge.setTextColor(Color.WHITE);
        mTvAge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        // Dropping font padding keeps the 9 sp digits tight inside the short pill.
        mTvAge.setIncludeFontPadding(false);
        LayoutParams ageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ageParams.leftMargin = (int) (2 * density);
        addView(mTvAge, ageParams);
    }

    public void setAgeSex(int age, int sex) {
        // Only sex 1 gets the man icon; 0, 2 or any other value takes the woman styling.
        if (sex == 1) {
            mIvSex.setImageResource(R.mipmap.ic_sex_man);
            mBackground.setColor(Color.parseColor("#5FA8FF"));
        } else {
            mIvSex.setImageResource(R.mipmap.ic_sex_woman);
            mBackground.setColor(Color.parseColor("#FF77AA"));
        }
        // The age is shown as given, with no range check, so 0 or a negative value prints as is.
        mTvAge.setText(String.valueOf(age));
    }
}
