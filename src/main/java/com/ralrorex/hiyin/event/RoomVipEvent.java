package com.ralrorex.hiyin.event;

/**
 * Closes the room's user-list popups after an action on a user.
 */
public class RoomVipEvent {
}
