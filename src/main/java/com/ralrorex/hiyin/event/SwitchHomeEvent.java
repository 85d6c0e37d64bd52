package com.ralrorex.hiyin.event;

/**
 * Switches the tab of the home page; -1 leaves it unchanged.
 */
public class SwitchHomeEvent {
    public int tag;

    public SwitchHomeEvent(int tag) {
        this.tag = tag;
    }
}
