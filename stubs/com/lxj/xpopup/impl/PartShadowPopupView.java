/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a small working replacement with only the
 * members this app calls.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

/**
 * A full-width popup that drops down from its anchor (atView), or rises above it with
 * popupPosition(Top); the shadow covers only that side of the anchor.
 */
public abstract class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    public PartShadowPopupView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean above() {
        return popupInfo.popupPosition == PopupPosition.Top;
    }

    @Override
    protected FrameLayout.LayoutParams createImplLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                above() ? Gravity.BOTTOM : Gravity.TOP);
    }

    /** Pads the layer to the anchor's edge, so the popup and its shadow start there. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View anchor = popupInfo == null ? null : popupInfo.atView;
        if (anchor != null) {
            int[] anchorAt = new int[2];
            int[] layerAt = new int[2];
            anchor.getLocationOnScreen(anchorAt);
            getLocationOnScreen(layerAt);
            int padTop = above() ? 0 : Math.max(0, anchorAt[1] + anchor.getHeight() - layerAt[1]);
            int padBottom = above() ? Math.max(0, layerAt[1] + (bottom - top) - anchorAt[1]) : 0;
            if (padTop != getPaddingTop() || padBottom != getPaddingBottom()
                    || !(getBackground() instanceof InsetDrawable)) {
                setPadding(0, padTop, 0, padBottom);
                int color = popupInfo.hasShadowBg ? SHADOW_COLOR : 0;
                setBackground(new InsetDrawable(new ColorDrawable(color), 0, padTop, 0, padBottom));
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }
}
