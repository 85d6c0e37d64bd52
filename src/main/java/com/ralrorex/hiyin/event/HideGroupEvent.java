package com.ralrorex.hiyin.event;

/**
 * Posted when a private chat opens, to close an open group chat.
 */
public class HideGroupEvent {
}
