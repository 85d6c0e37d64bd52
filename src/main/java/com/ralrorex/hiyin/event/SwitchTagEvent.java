package com.ralrorex.hiyin.event;

/**
 * Asks the main screen to switch to bottom tab tag, then to tab subTag of that page and to its
 * sub-tab childTag; -1 leaves a level unchanged.
 */
public class SwitchTagEvent {
    public int tag;
    public int subTag;
    public int childTag;

    public SwitchTagEvent(int tag, int subTag, int childTag) {
        this.tag = tag;
        this.subTag = subTag;
        this.childTag = childTag;
    }
}
