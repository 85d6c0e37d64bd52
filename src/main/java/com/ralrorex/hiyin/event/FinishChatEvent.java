package com.ralrorex.hiyin.event;

/**
 * Asks an open private chat screen to close.
 */
public class FinishChatEvent {
}
