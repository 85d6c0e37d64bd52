package com.ralrorex.hiyin.event;

/**
 * Switches the tab of the dynamic page; -1 leaves it unchanged.
 */
public class SwitchDynamicEvent {
    public int tag;

    public SwitchDynamicEvent(int tag) {
        this.tag = tag;
    }
}
