package com.ralrorex.hiyin.socketmanager;

/**
 * State of the room and chat websocket.
 */
public enum WsRoomAndChatStatus {
    CONNECT_SUCCESS,
    CONNECT_FAIL
}
