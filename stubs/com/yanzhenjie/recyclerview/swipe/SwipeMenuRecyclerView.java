/*
 * Stand-in for SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe), whose served version is built on the old
 * support library: a small working replacement with only the members this app calls.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An androidx RecyclerView. The app builds a SwipeMenuCreator but never attaches one, so no swipe
 * menu is shown.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
