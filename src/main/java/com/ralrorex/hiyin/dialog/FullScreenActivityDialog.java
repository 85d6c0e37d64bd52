/*
 * Base class for dialogs that must be built on an Activity. In onCreate it inflates the subclass's
 * layout, calls initViews, and then makes the window span the full width with content height,
 * placed at getGravity(). It also removes the decor padding and makes the backgrounds transparent,
 * so only the layout's own drawing shows. Subclasses supply the layout id and wire their views in
 * initViews.
 */
package com.ralrorex.hiyin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FullScreenActivityDialog extends Dialog {
    public View contentView;
    public Activity activity;
    public FullScreenActivityDialog(@NonNull Context context) {
        super(context);
        setActivity(context);
    }
    public FullScreenActivityDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setActivity(context);
    }

    protected FullScreenActivityDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setActivity(context);
    }
    public  void setActivity(Context context){
        // The cast fails with ClassCastException if the context is not an Activity, for example an
        // application context.
        activity =(Activity)context;
    }
    public Activity getActivity(){
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentView stays null until onCreate, which runs on the first show(), so find_view
        // cannot be used before that.
        contentView = LayoutInflater.from(getContext()).inflate(getLayoutResourceId(), null);
        setContentView(contentView);
        initViews(contentView);
        Window window = getWindow();
        // Full width combined with the zero decor padding below lets the layout reach both screen
        // edges.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = getGravity();
        window.setAttributes(params);
        // Clearing the padding and the background is what removes the default dialog frame.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /*** 如果在此类Dialog中,使用了 find_view(id) 获取控件,请重写此方法
     * @param contentView <- 默认的,
     */
    public abstract void initViews(View contentView);

    public abstract int getLayoutResourceId();

    //    ************************** 以下是一些 辅助方法 ************************

    //默认重力居中
    public int getGravity() {
        return Gravity.CENTER;
    }



    /**
     * The result is cast to whatever type the caller expects, unchecked. It is null if the id is
     * not in the layout.
     */
    public <T extends View> T find_view(int viewId) {
        return contentView.findViewById(viewId);
    }

}
