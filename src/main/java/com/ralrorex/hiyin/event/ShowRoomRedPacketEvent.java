package com.ralrorex.hiyin.event;

/**
 * Posted when a red packet arrives for the room the user is in but not looking at.
 */
public class ShowRoomRedPacketEvent {
}
