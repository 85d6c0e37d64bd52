package com.ralrorex.hiyin.activity;

/**
 * Asks the open chat screen to join its chat on the socket again (e.g. after a reconnect).
 */
public class ChatInEvent {
}
