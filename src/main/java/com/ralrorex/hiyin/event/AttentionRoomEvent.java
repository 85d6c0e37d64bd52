package com.ralrorex.hiyin.event;

/**
 * Posted after the user follows the current room; the followed-rooms list reloads.
 */
public class AttentionRoomEvent {
}
