package com.ralrorex.hiyin.event;

/**
 * Posted after (re)entering a room, to reload the room info and PK state.
 */
public class UpdateRoomEvent {
}
