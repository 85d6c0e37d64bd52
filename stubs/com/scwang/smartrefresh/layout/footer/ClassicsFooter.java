/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves in a usable form: a
 * small working replacement with only the members this app calls.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.ClassicsView;

/**
 * Footer with an arrow and "上拉加载更多"-style text.
 */
public class ClassicsFooter extends ClassicsView implements RefreshFooter {

    /** Id of the arrow image, for callers that flip it. */
    public static final int ID_IMAGE_ARROW = View.generateViewId();

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, ID_IMAGE_ARROW);
    }

    @Override
    protected float arrowRotation() {
        return 180;
    }

    @Override
    protected String textFor(int state) {
        switch (state) {
            case STATE_RELEASE:
                return "释放立即加载";
            case STATE_WORKING:
                return "正在加载...";
            case STATE_FINISHED:
                return "加载完成";
            case STATE_NO_MORE:
                return "没有更多数据了";
            default:
                return "上拉加载更多";
        }
    }
}
