package com.ralrorex.hiyin.event;

/**
 * Switches the tab of the friend page; -1 leaves it unchanged.
 */
public class SwitchFriendEvent {
    public int tag;

    public SwitchFriendEvent(int tag) {
        this.tag = tag;
    }
}
