package com.ralrorex.hiyin.event;

/**
 * Asks to enter another room (from a global gift banner).
 */
public class EnterRoomEvent {
    public int roomId;

    public EnterRoomEvent(int roomId) {
        this.roomId = roomId;
    }
}
