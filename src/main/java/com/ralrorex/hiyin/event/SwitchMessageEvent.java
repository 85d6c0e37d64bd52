package com.ralrorex.hiyin.event;

/**
 * Switches the message page to tab tag (0 messages, 1 friends) and, on the friends tab, to sub-tab
 * subTag; -1 leaves a level unchanged.
 */
public class SwitchMessageEvent {
    public int tag;
    public int subTag;

    public SwitchMessageEvent(int tag, int subTag) {
        this.tag = tag;
        this.subTag = subTag;
    }
}
