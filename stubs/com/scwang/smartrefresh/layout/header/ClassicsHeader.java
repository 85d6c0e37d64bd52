/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves in a usable form: a
 * small working replacement with only the members this app calls.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.ClassicsView;

/**
 * Header with an arrow and "下拉可以刷新"-style text.
 */
public class ClassicsHeader extends ClassicsView implements RefreshHeader {

    public static final int ID_IMAGE_ARROW = View.generateViewId();

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, ID_IMAGE_ARROW);
    }

    @Override
    protected float arrowRotation() {
        return 0;
    }

    @Override
    protected String textFor(int state) {
        switch (state) {
            case STATE_RELEASE:
                return "释放立即刷新";
            case STATE_WORKING:
                return "正在刷新...";
            case STATE_FINISHED:
                return "刷新完成";
            default:
                return "下拉可以刷新";
        }
    }
}
