/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a small working replacement with only the
 * members this app calls.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A popup along the bottom edge, full width.
 */
public abstract class BottomPopupView extends BasePopupView {

    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    public BottomPopupView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected FrameLayout.LayoutParams createImplLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }
}
