/*
 * Stand-in for BasePopup 2.x (razerdp.basepopup), whose served version (3.x) has another API: a small working
 * replacement with only the members this app calls.
 */
package razerdp.basepopup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A full-screen popup window over the activity: a mask (semi-transparent black unless
 * setBackgroundColor says otherwise) holding the view from {@link #onCreateContentView()}. The
 * content keeps the layout params of its XML root; without a layout_gravity it is centred.
 * The content is created in the constructor, so subclasses can look views up right after
 * super(context). A tap on the mask outside the content, or Back, dismisses the popup.
 */
public abstract class BasePopupWindow {

    private static final int DEFAULT_MASK_COLOR = 0x8F000000;

    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final MaskLayout mMask;
    private final View mContentView;
    private boolean mOutSideDismiss = true;
    private int mMaxHeight;
    private OnDismissListener mOnDismissListener;

    public BasePopupWindow(Context context) {
        mContext = context;
        mMask = new MaskLayout(context);
        mMask.setBackgroundColor(DEFAULT_MASK_COLOR);
        mContentView = onCreateContentView();
        ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
        FrameLayout.LayoutParams flp = lp instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) lp
                : lp != null ? new FrameLayout.LayoutParams(lp)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (flp.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            flp.gravity = Gravity.CENTER;
        }
        mContentView.setClickable(true);
        mMask.addView(mContentView, flp);

        mPopupWindow = new PopupWindow(mMask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BasePopupWindow.this.onDismiss();
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
        watchActivityDestroy();
        onViewCreated(mContentView);
    }

    public abstract View onCreateContentView();

    /** Inflates a layout keeping its root's layout params. */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    public <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }

    /** The activity the popup was made for. */
    public Activity getContext() {
        return hostActivity();
    }

    public Activity getActivity() {
        return hostActivity();
    }

    private Activity hostActivity() {
        Context context = mContext;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Called once, from the constructor, when the content view exists. */
    public void onViewCreated(View contentView) {
    }

    /** Called each time the popup is shown. */
    public void onShowing() {
    }

    /** Called each time the popup has been dismissed. */
    public void onDismiss() {
    }

    /** Called once, when the popup's activity is destroyed. */
    public void onDestroy() {
    }

    /**
     * Shows the popup over the activity's window; before the window is attached it waits until
     * it is. Each show passes the current cap through setMaxHeight, so overrides of it apply.
     */
    public void showPopupWindow() {
        if (isShowing()) {
            return;
        }
        final Activity activity = hostActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final View decor = activity.getWindow().getDecorView();
        if (decor.getWindowToken() == null) {
            decor.post(new Runnable() {
                @Override
                public void run() {
                    showPopupWindow();
                }
            });
            return;
        }
        setMaxHeight(mMaxHeight);
        mPopupWindow.showAtLocation(decor, Gravity.NO_GRAVITY, 0, 0);
        onShowing();
    }

    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /** The mask colour behind the content; 0 for none. */
    public BasePopupWindow setBackgroundColor(int color) {
        mMask.setBackgroundColor(color);
        return this;
    }

    /** Whether the popup resizes for the soft keyboard. */
    public BasePopupWindow setAdjustInputMethod(boolean adjust) {
        mPopupWindow.setSoftInputMode(adjust ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return this;
    }

    /** Whether a tap outside the content dismisses the popup. */
    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        mOutSideDismiss = outSideDismiss;
        return this;
    }

    /** Height cap of the content in pixels; 0 means none. */
    public BasePopupWindow setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        mMask.requestLayout();
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    private void watchActivityDestroy() {
        final Activity activity = hostActivity();
        if (activity == null) {
            return;
        }
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                    dismiss();
                    onDestroy();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /** The full-screen layer: caps the content's height and dismisses on outside taps. */
    private class MaskLayout extends FrameLayout {

        MaskLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (mMaxHeight > 0 && mContentView.getMeasuredHeight() > mMaxHeight) {
                LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
                int height = lp.height;
                lp.height = mMaxHeight;
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                lp.height = height;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && mOutSideDismiss) {
                Rect rect = new Rect();
                mContentView.getHitRect(rect);
                if (!rect.contains((int) event.getX(), (int) event.getY())) {
                    dismiss();
                }
            }
            return true;
        }
    }
}
