/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves in a usable form: a
 * small working replacement with only the members this app calls.
 */
package com.scwang.smartrefresh.layout.impl;

import android.view.View;
import android.view.ViewGroup;

/**
 * Decides whether a pull at the content's edge may start a refresh (content at its start) or a
 * load-more (content at its end). The content counts as scrolled when it or any visible view
 * inside it can still scroll in that direction.
 */
public class ScrollBoundaryDeciderAdapter {

    public boolean canRefresh(View content) {
        return !canScroll(content, -1);
    }

    public boolean canLoadMore(View content) {
        return !canScroll(content, 1);
    }

    static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
