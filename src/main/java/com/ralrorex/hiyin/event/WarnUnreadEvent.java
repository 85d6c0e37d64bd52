package com.ralrorex.hiyin.event;

/**
 * Posted when a new message or notice arrives, to reload the unread counts.
 */
public class WarnUnreadEvent {
}
