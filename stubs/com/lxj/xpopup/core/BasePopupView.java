/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a small working replacement with only the
 * members this app calls.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A popup shown in a full-screen transparent dialog: this view is the dialog's layer (dimmed unless
 * hasShadowBg is off) and holds the view inflated from {@link #getImplLayoutId()}, placed by the
 * subclass. show() opens the dialog (made on the first show, then kept in {@link #dialog}), calls
 * onCreate() the first time and onShow() every time; dismiss() closes it and calls onDismiss().
 * A tap on the layer outside the popup, or Back, dismisses it.
 */
public abstract class BasePopupView extends FrameLayout {

    protected static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo;
    /** The dialog showing this popup; null until the first show. */
    public Dialog dialog;
    private View implView;
    private boolean created;
    private boolean showing;

    public BasePopupView(@NonNull Context context) {
        this(context, null);
    }

    public BasePopupView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** The layout inflated into the popup. */
    protected abstract int getImplLayoutId();

    /** Height cap of the popup in pixels; 0 means none. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Where the popup sits inside the layer: gravity, size and margins. */
    protected abstract FrameLayout.LayoutParams createImplLayoutParams();

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (!created) {
            int layoutId = getImplLayoutId();
            implView = layoutId != 0 ? LayoutInflater.from(getContext()).inflate(layoutId, this, false) : new FrameLayout(getContext());
            implView.setClickable(true);
            addView(implView);
        }
        implView.setLayoutParams(createImplLayoutParams());
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : 0);
        if (dialog == null) {
            dialog = new PopupDialog(findActivity(getContext()));
            dialog.setContentView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setSoftInputMode(popupInfo.moveUpToKeyboard ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        if (popupInfo.hasStatusBarShadow && popupInfo.hasShadowBg) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(SHADOW_COLOR);
        }
        showing = true;
        dialog.show();
        if (!created) {
            created = true;
            onCreate();
        }
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        dialog.dismiss();
        onDismiss();
    }

    public boolean isShow() {
        return showing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxHeight = getMaxHeight();
        if (implView != null && maxHeight > 0 && implView.getMeasuredHeight() > maxHeight) {
            LayoutParams lp = (LayoutParams) implView.getLayoutParams();
            int height = lp.height;
            lp.height = maxHeight;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            lp.height = height;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside) {
            Rect rect = new Rect();
            implView.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("XPopup needs an Activity context");
    }

    /** Full-screen, transparent, no title; Back dismisses the popup. */
    private class PopupDialog extends Dialog {

        PopupDialog(Activity activity) {
            super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        }

        @Override
        public void onBackPressed() {
            if (popupInfo.dismissOnBackPressed) {
                BasePopupView.this.dismiss();
            }
        }
    }
}
