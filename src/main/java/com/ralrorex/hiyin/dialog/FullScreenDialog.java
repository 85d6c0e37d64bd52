/*
 * Base class for dialogs that require an AppCompatActivity as their context. In onCreate it
 * inflates the subclass's layout, calls initViews with it, and then sizes the window to full width
 * and content height, placed at getGravity(). It also strips the decor padding and background so
 * only the layout itself is visible. Subclasses provide the layout id and bind their views in
 * initViews; getActivity returns the cast context.
 */
package com.ralrorex.hiyin.dialog;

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
import androidx.appcompat.app.AppCompatActivity;

public abstract class FullScreenDialog extends Dialog {
    public View contentView;
    public AppCompatActivity activity;
    public FullScreenDialog(@NonNull Context context) {
        super(context);
        setActivity(context);
    }

    public FullScreenDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setActivity(context);
    }

    protected FullScreenDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setActivity(context);
    }
    public  void setActivity(Context context){
        // Any context that is not an AppCompatActivity makes every constructor throw
        // ClassCastException.
        activity =(AppCompatActivity) context;
    }
    public AppCompatActivity getActivity(){
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentView is assigned only here, on the first show(), so find_view and the views bound
        // in initViews are unavailable before then.
        contentView = LayoutInflater.from(getContext()).inflate(getLayoutResourceId(), null);
        setContentView(contentView);
        initViews(contentView);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width together with the cleared decor padding makes the layout run edge to edge;
        // subclasses can move it by overriding getGravity, for example to BOTTOM.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = getGravity();
        window.setAttributes(params);
        // Removing the padding and making the background transparent hides the default dialog
        // frame.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /*** 如果在此类Dialog中,使用了 find_view(id) 获取控件,请重写此方法
     * @param contentView <- 默认的,
     */
    public abstract void initViews(View contentView);

    public abstract int getLayoutResourceId();

    //    ************************** 以下是一些辅助方法 ************************

    //默认重力居中
    public int getGravity() {
        return Gravity.CENTER;
    }



    /**
     * An unchecked generic cast to the caller's expected type, returning null when the id is
     * missing from the layout.
     */
    public <T extends View> T find_view(int viewId) {
        return contentView.findViewById(viewId);
    }

}
