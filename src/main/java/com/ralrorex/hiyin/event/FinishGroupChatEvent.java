package com.ralrorex.hiyin.event;

/**
 * Asks an open group chat screen to close.
 */
public class FinishGroupChatEvent {
}
