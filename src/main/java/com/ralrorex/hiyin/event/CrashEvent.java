package com.ralrorex.hiyin.event;

import com.ralrorex.hiyin.model.bean.main.ActiveBean;

/**
 * Asks the room screen to show the recharge popup; bean, when set, is the activity shown after it.
 */
public class CrashEvent {
    public ActiveBean bean;

    public CrashEvent() {
    }

    public CrashEvent(ActiveBean bean) {
        this.bean = bean;
    }
}
