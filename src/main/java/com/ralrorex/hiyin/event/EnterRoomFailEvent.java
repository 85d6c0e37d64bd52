package com.ralrorex.hiyin.event;

/**
 * Posted when entering a room failed. state names the screen that asked (e.g. "MessageFragment"),
 * mObject carries its data (the list position).
 */
public class EnterRoomFailEvent {
    public String state;
    public Object mObject;

    public EnterRoomFailEvent(String state, Object mObject) {
        this.state = state;
        this.mObject = mObject;
    }
}
