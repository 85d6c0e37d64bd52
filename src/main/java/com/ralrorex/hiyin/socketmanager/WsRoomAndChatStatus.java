package com.ralrorex.hiyin.socketmanager;

/**
 * State of the room and chat websocket kept by WsManagerRoomAndChat.
 */
public enum WsRoomAndChatStatus {
    CONNECTING,
    CONNECT_SUCCESS,
    CONNECT_FAIL
}
