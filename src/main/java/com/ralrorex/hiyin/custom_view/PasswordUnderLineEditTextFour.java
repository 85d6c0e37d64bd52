/*
 * Four-slot variant of the underlined PIN field on a white background: the EditText's own text and
 * cursor are hidden, and onDraw paints underlines, one character per typed digit and a highlight
 * line under each filled slot. onTextChanged stores the length and text, redraws and calls the
 * listener when the text reaches lineCount characters. Setting the public changedText to null or
 * empty makes onDraw show the typed digits instead of a mask.
 */
package com.ralrorex.hiyin.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

import com.ralrorex.hiyin.R;
import com.module.tools.util.DensityUtils;

/**
 * 密码输入框
 */
public class PasswordUnderLineEditTextFour extends EditText {

    //代替输入字符显示的字符，为空时显示明文
    public String changedText = "*";
    /**
     * Starts empty so onDraw can read its characters before the first text change.
     */
    String text = "";
    public interface TextIndexChangeListener {
        void onTextFinish(String text);
    }

    private TextIndexChangeListener mTextIndexChangeListener;

    public void setTextIndexChangeListener(TextIndexChangeListener textIndexChangeListener) {
        mTextIndexChangeListener = textIndexChangeListener;
    }
    //下标线的颜色
    private int lineColor = getResources().getColor(R.color.text_888888);
    //需要显示的字符的颜色
    private int changedTextColor = getResources().getColor(R.color.black);
    //下标线数目
    public int lineCount = 4;
    //需要显示的字符的大小
    private int changedTextSize;
    //每条下标线左右之间的间隔
    private int lineMargin;
    //下标线距离底部的高度
    private int linePaddingBottom;
    //下标线的高度
    private int lineHeight;
    //当输入字符时是否隐藏下标线
    private boolean isHideLineOnChanged;
    //输入的文字长度
    private int textLength;

    private Paint mLinePaint;
    private TextPaint mChangedTextPaint;

    public PasswordUnderLineEditTextFour(Context context) {
        this(context, null);
    }

    public PasswordUnderLineEditTextFour(Context context, AttributeSet attrs) {
        super(context, attrs);
        changedTextSize = DensityUtils.sp2px(context, 20);
        lineMargin = DensityUtils.dp2px(context, 10);
        linePaddingBottom = DensityUtils.dp2px(context, 10);
        lineHeight = DensityUtils.dp2px(context, 2);
        isHideLineOnChanged = true;

        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(getResources().getColor(android.R.color.transparent));
        setBackgroundColor(Color.WHITE);
        setCursorVisible(false);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter takes lineCount's value at construction, so later changes to the public
        // lineCount alter only drawing and the completion check.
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
        // For example, a 400 px field with 4 slots gives 100 px per slot, and slot i's line spans
        // from i*100 + lineMargin to (i+1)*100 - lineMargin.
        int len = surfaceWidth / lineCount;
        int startY = surfaceHeight - linePaddingBottom;

        for (int i = 0; i < lineCount; i++) {
            if (textLength == 0) {
                canvas.drawLine(i * len + lineMargin, startY, (i + 1) * len - lineMargin, startY, mLinePaint);
            } else if (textLength > 0) {
                // With isHideLineOnChanged true the base lines shift right by textLength slots, so
                // filled slots keep only the highlight line drawn below and shifted lines past the
                // last slot fall beyond the width.
                int index = textLength;
                if (!isHideLineOnChanged) {
                    index = 0;
                }
                canvas.drawLine((index + i) * len + lineMargin, startY, (index + i + 1) * len - lineMargin, startY, mLinePaint);
            }
        }
        // Only the plain-text branch uses dst. It comes from the text stored by onTextChanged,
        // whose length matches textLength.
        char[] dst = text.toCharArray();

        for (int i = 0; i < textLength; i++) {
            int left = i * len + lineMargin;
            int right = (i + 1) * len - lineMargin;
            if(!TextUtils.isEmpty(changedText)) {
                // x subtracts a quarter of the text size from the slot centre, and y puts the
                // baseline half a text size below the vertical middle.
                canvas.drawText(changedText, (left + right) / 2 - changedTextSize / 4, (changedTextSize + surfaceHeight) / 2, mChangedTextPaint);
            }else{
                String str = String.valueOf(dst[i]);
                canvas.drawText(str, (left + right) / 2 - changedTextSize / 4, (changedTextSize + surfaceHeight) / 2, mChangedTextPaint);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(getResources().getColor(R.color.red));
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(lineHeight);
            canvas.drawLine(i * len + lineMargin, startY, (i + 1) * len - lineMargin, startY, paint);
        }
        canvas.restore();

    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        this.textLength = text.length();
        // Stored before invalidate so the redraw reads the same text whose length was just
        // recorded.
        this.text = text.toString();
        invalidate();

        // Fires on each change that leaves exactly lineCount characters, which the length filter
        // makes the maximum.
        if (mTextIndexChangeListener != null && textLength == lineCount) {
            mTextIndexChangeListener.onTextFinish(text.toString());
        }
    }

}
