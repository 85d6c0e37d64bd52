package com.ralrorex.hiyin.event;

/**
 * Asks the room screen to finish (kicked out, room closed, entry failed).
 */
public class FinishRoomViewEvent {
}
