package com.ralrorex.hiyin.event;

/**
 * Posted after the websocket login succeeded, so open chats join again.
 */
public class WsLoginSuccess {
}
