package com.ralrorex.hiyin.socketmanager;

/**
 * State of the room and chat socket. Minimal version written by the message area; the start
 * area owns this class.
 */
public enum WsRoomAndChatStatus {
    CONNECTING,
    CONNECT_SUCCESS,
    CONNECT_FAIL
}
