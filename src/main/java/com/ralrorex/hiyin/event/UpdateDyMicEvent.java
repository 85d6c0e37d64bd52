package com.ralrorex.hiyin.event;

import com.ralrorex.hiyin.network.bean.DynamicDetailBean;

/**
 * A post changed. action: 0 counts updated, 1 post deleted, 2 author blocked, 3 post published,
 * 4 own profile edited, 5 follow state changed.
 */
public class UpdateDyMicEvent {
    public DynamicDetailBean mDynamicDetailBean;
    public int action;

    public UpdateDyMicEvent(DynamicDetailBean mDynamicDetailBean) {
        this(mDynamicDetailBean, 0);
    }

    public UpdateDyMicEvent(DynamicDetailBean mDynamicDetailBean, int action) {
        this.mDynamicDetailBean = mDynamicDetailBean;
        this.action = action;
    }
}
