/*
 * Stand-in for SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe), whose served version is built on the old
 * support library: a small working replacement with only the members this app calls.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;

/**
 * One menu button: background, text, text colour and size.
 */
public class SwipeMenuItem {

    private int backgroundRes;
    private String text;
    private int textColor;
    private int width;
    private int height;

    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setBackground(int resId) {
        this.backgroundRes = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
