/*
 * A dialog base that, in onCreate, inflates the layout from getLayoutResourceId and hands it to
 * initViews. It then sizes the window to full width and content height, placed by getGravity. The
 * decor padding is removed and its background made transparent, so the layout's own background
 * shows edge to edge. Each constructor stores the context as an AppCompatActivity.
 */
package com.module.mvpframe.view.customer_view;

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

import androidx.appcompat.app.AppCompatActivity;

public abstract class FullScreenDialog extends Dialog {

    public View contentView;

    public FullScreenDialog(Context context) {
        super(context);
        setActivity(context);
    }

    public FullScreenDialog(Context context, int themeResId) {
        super(context, themeResId);
        setActivity(context);
    }

    protected FullScreenDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setActivity(context);
    }

    /**
     * Every constructor casts its context into this field, so a context that is not an
     * AppCompatActivity throws ClassCastException on construction.
     */
    public AppCompatActivity activity;

    public void setActivity(Context context) {
        this.activity = (AppCompatActivity) context;
    }

    public AppCompatActivity getActivity(){
        return this.activity;
    }

    public abstract void initViews(View contentView);


    public abstract int getLayoutResourceId();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with a null parent, so the layout root's own size attributes are dropped; the
        // window attributes below set the size instead.
        contentView = LayoutInflater.from(getContext()).inflate(getLayoutResourceId(), null);
        setContentView(contentView);

        initViews(contentView);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width, while the height wraps the inflated content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = getGravity();
        window.setAttributes(lp);
        // Zero padding lets the content reach the screen edges that the default dialog inset would
        // otherwise keep clear.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Works only after onCreate, since contentView is null before and the lookup would throw
     * NullPointerException.
     */
    public <T extends View> T find_view(int id) {
        return contentView.findViewById(id);
    }

    /**
     * Centered by default; a subclass returns another value such as Gravity.BOTTOM to move the
     * dialog.
     */
    public int getGravity() {
        return Gravity.CENTER;
    }


}
