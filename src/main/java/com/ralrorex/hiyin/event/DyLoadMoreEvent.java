package com.ralrorex.hiyin.event;

/**
 * Posted by a feed adapter near the end of its list; only the feed of the same type loads more.
 */
public class DyLoadMoreEvent {
    public int type;

    public DyLoadMoreEvent(int type) {
        this.type = type;
    }
}
