package com.ralrorex.hiyin.event;

/**
 * Posted when the voice channel cannot be joined; the room screen quits the room.
 */
public class FinishRoomEvent {
}
