/*
 * Base class for bottom-sheet style DialogFragments. Subclasses supply a layout id and an
 * initLogic hook, and may override whether the dialog is cancelable and whether it slides up from
 * the bottom. onCreateView inflates the layout without a title bar. onStart runs once the dialog
 * window exists: it sizes the window to full width and content height, makes the background
 * transparent, and applies those hooks. Back presses and cancellations are passed to an optional
 * OnDismissListener, and callBack is held for subclasses to use.
 */
package com.ralrorex.hiyin.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ralrorex.hiyin.R;

/**
 * 弹窗基类
 */
public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener, DialogInterface.OnCancelListener {

    protected DialogCallBack callBack;

    public void setDialogCallBack(DialogCallBack callBack) {
        this.callBack = callBack;
    }

    protected Dialog dialog;
    /**
     * Dialog type ids. The value 1 is skipped and each later id is the previous one plus one, so
     * DIALOG_GENDER is 2 and DIALOG_SUPER_BOX is 15.
     */
    public static int
            DIALOG_BIRTH = 0,
            DIALOG_GENDER = 2,
            DIALOG_FOCUS = DIALOG_GENDER + 1,
            DIALOG_QQ = DIALOG_FOCUS + 1,
            DIALOG_WECHAT = DIALOG_QQ + 1,
            DIALOG_DRIVER = DIALOG_WECHAT + 1,
            DIALOG_FOLLOW = DIALOG_DRIVER + 1,
            DIALOG_CANCEL_FOLLOW = DIALOG_FOLLOW + 1,
            DIALOG_ROOM_SETTING = DIALOG_CANCEL_FOLLOW + 1,
            DIALOG_BLACK_LIST = DIALOG_ROOM_SETTING + 1,
            DIALOG_ROOM_NAME = DIALOG_BLACK_LIST + 1,
            DIALOG_BLACK_IN = DIALOG_ROOM_NAME + 1,
            DIALOG_CLEAR_LOCATION = DIALOG_BLACK_IN + 1,
            DIALOG_NORMAL_BOX = DIALOG_CLEAR_LOCATION + 1,
            DIALOG_SUPER_BOX = DIALOG_NORMAL_BOX + 1;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before content is set, so this comes ahead of
        // inflating the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(getContentViewId(), container);
        // Subclasses bind their views here, before the view is handed back to the fragment.
        initLogic(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is captured here rather than in onCreateView because its window is ready once
        // super.onStart has run; onDestroy clears it.
        dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(this);
            dialog.setOnCancelListener(this);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent window background means only the layout's own drawable shows, such as
            // rounded corners.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(setCancelable());
            // 设置 window 在底部出现
            if (showBottomAnim()) {
                Window window = dialog.getWindow();
                window.setWindowAnimations(R.style.DialogBottomStyle);
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.x = 0;
                wlp.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // Hands the edited attributes back to the dialog so the position and size take
                // effect.
                dialog.onWindowAttributesChanged(wlp);
            }
        }
    }

    /**
     * 获取页面layout
     */
    protected abstract int getContentViewId();

    /**
     * 初始化页面视图
     */
    protected abstract void initLogic(View v);

    /**
     * 设置按返回键可否取消 dialog
     */
    protected boolean setCancelable() {
        // Default true: the back key and an outside touch may cancel.
        return true;
    }

    /**
     * 是否在底部展示动画
     */
    protected boolean showBottomAnim() {
        // Default true: every subclass slides in from the bottom unless it overrides this.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dialog = null;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is handled, so one press dismisses once rather than
        // on both down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // This parameter shadows the field, so the check and the dismiss use the
            // DialogInterface passed in.
            if (dialog != null) {
                // 设置按返回键 dialog 消失
                dialog.dismiss();
                if (mDismissListener != null) {
                    mDismissListener.onDismiss();
                }
            }
        }
        // Returning false leaves the key event unconsumed, so the dialog's default key handling
        // still receives it.
        return false;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (mDismissListener != null) {
            mDismissListener.onDismiss();
        }
    }

    /**
     * 定义dialog dismiss 的监听回调
     */
    public interface OnDismissListener {
        /**
         * 点击返回键或者点击空白位置
         * 处时候的回调
         */
        void onDismiss();
    }

    /**
     * An instance of this class's own listener type, separate from
     * DialogInterface.OnDismissListener; only one is held at a time.
     */
    private OnDismissListener mDismissListener;

    /**
     * 设置 dialog dismiss 回调监听
     */
    public void setOnDismissListener(OnDismissListener listener) {
        mDismissListener = listener;
    }
}
