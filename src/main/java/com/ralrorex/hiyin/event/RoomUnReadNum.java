package com.ralrorex.hiyin.event;

/**
 * Asks the room screen to reload its unread chat count.
 */
public class RoomUnReadNum {
}
