package com.ralrorex.hiyin.event;

/**
 * Asks about the floating music control; type is its code (HelpActivity posts 0).
 */
public class ShowMusicPopEvent {
    public int type;

    public ShowMusicPopEvent(int type) {
        this.type = type;
    }
}
