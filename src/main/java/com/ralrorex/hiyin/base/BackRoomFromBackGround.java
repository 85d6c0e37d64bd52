package com.ralrorex.hiyin.base;

/**
 * EventBus event posted by BaseApplication when the app comes back to the foreground while the
 * user is in a room, so RoomActivity can resync the room.
 */
public class BackRoomFromBackGround {
}
