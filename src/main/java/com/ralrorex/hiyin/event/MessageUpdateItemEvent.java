package com.ralrorex.hiyin.event;

/**
 * Asks the conversation lists to reload.
 */
public class MessageUpdateItemEvent {
}
