/*
 * Numeric PIN field that hides the EditText's own text and cursor and paints its own slots:
 * lineCount underlines across the width, a mask character or digit per typed character, and a
 * highlight line under each filled slot. onTextChanged stores the length and text, requests a
 * redraw and notifies the listener once the text reaches lineCount characters. onDraw reads those
 * fields, and showDate switches between mask and real digits.
 */
package com.ralrorex.hiyin.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

import com.ralrorex.hiyin.R;
import com.module.tools.util.DensityUtils;

/**
 * 密码输入框
 */
public class PasswordUnderLineEditText extends EditText {
    boolean showInput;
    String text;
    /**
     * Switches onDraw between the "*" mask and the real digits, then redraws. The digits come from
     * the text stored by onTextChanged.
     */
    public void showDate(String text,boolean showInput) {
        this.showInput = showInput;
        invalidate();
    }

    public interface TextIndexChangeListener {
        void onTextFinish(String text);
    }

    private TextIndexChangeListener mTextIndexChangeListener;

    public void setTextIndexChangeListener(TextIndexChangeListener textIndexChangeListener) {
        mTextIndexChangeListener = textIndexChangeListener;
    }
    //下标线的颜色
    private int lineColor = getResources().getColor(R.color.text_theme_purple);
    //需要显示的字符的颜色
    private int changedTextColor = getResources().getColor(R.color.text_222222);
    //下标线数目
    public int lineCount = 6;
    //需要显示的字符的大小
    private int changedTextSize;
    //每条下标线左右之间的间隔
    private int lineMargin;
    //下标线距离底部的高度
    private int linePaddingBottom;
    //下标线的高度
    private int lineHeight;
    //不显示明文时代替输入字符显示的字符
    private String changedText;
    //当输入字符时是否隐藏下标线
    private boolean isHideLineOnChanged;
    //输入的文字长度
    private int textLength;

    private Paint mLinePaint;
    private TextPaint mChangedTextPaint;

    public PasswordUnderLineEditText(Context context) {
        this(context, null);
    }

    public PasswordUnderLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        changedTextSize = DensityUtils.sp2px(context, 20);
        lineMargin = DensityUtils.dp2px(context, 10);
        linePaddingBottom = DensityUtils.dp2px(context, 10);
        lineHeight = DensityUtils.dp2px(context, 2);
        changedText = "*";
        isHideLineOnChanged = true;

        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(getResources().getColor(android.R.color.transparent));
        setBackgroundColor(Color.TRANSPARENT);
        setCursorVisible(false);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter takes lineCount's value at construction, so later changes to the public
        // lineCount alter only the drawing and the completion check, not the input limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(lineCount)});

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(lineColor);
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setStrokeWidth(lineHeight);

        mChangedTextPaint = new TextPaint();
        mChangedTextPaint.setColor(changedTextColor);
        mChangedTextPaint.setTextSize(changedTextSize);
        mChangedTextPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int surfaceHeight = getHeight();
        int surfaceWidth = getWidth();
        canvas.save();
        // Each slot is width / lineCount pixels. For example, a 600 px field with 6 slots gives
        // 100 px slots, and with a 30 px margin slot 0's line runs from x 30 to 70.
        int len = surfaceWidth / lineCount;
        int startY = surfaceHeight - linePaddingBottom;

        for (int i = 0; i < lineCount; i++) {
            if (textLength == 0) {
                canvas.drawLine(i * len + lineMargin, startY, (i + 1) * len - lineMargin, startY, mLinePaint);
            } else if (textLength > 0) {
                // With isHideLineOnChanged true the base lines shift right by textLength slots.
                // After 2 characters they start at slot 2, and the first two slots keep only the
                // highlight line drawn below. Shifted lines past the last slot fall beyond the
                // view's width.
                int index = textLength;
                if (!isHideLineOnChanged) {
                    index = 0;
                }
                canvas.drawLine((index + i) * len + lineMargin, startY, (index + i + 1) * len - lineMargin, startY, mLinePaint);
            }
        }
        for (int i = 0; i < textLength; i++) {
            int left = i * len + lineMargin;
            int right = (i + 1) * len - lineMargin;
            if (!showInput) {
                // x subtracts a quarter of the text size from the slot centre to roughly centre
                // the glyph, and y puts the baseline half a text size below the vertical middle.
                canvas.drawText(changedText, (left + right) / 2 - changedTextSize / 4, (changedTextSize + surfaceHeight) / 2, mChangedTextPaint);
            } else {
                char[] dst = text.toCharArray();
                String str = String.valueOf(dst[i]);
                canvas.drawText(str, (left + right) / 2 - changedTextSize / 4, (changedTextSize + surfaceHeight) / 2, mChangedTextPaint);

            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(getResources().getColor(R.color.purple_adff_60));
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(lineHeight);
            canvas.drawLine(i * len + lineMargin, startY, (i + 1) * len - lineMargin, startY, paint);
        }
        canvas.restore();

    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        this.textLength = text.length();
        invalidate();

        this.text = text.toString();
        // Fires on each change that leaves the text exactly lineCount long. The length filter
        // stops it growing past that.
        if (mTextIndexChangeListener != null && textLength == lineCount) {
            mTextIndexChangeListener.onTextFinish(text.toString());
        }
    }

}
