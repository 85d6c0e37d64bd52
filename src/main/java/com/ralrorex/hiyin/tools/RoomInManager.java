package com.ralrorex.hiyin.tools;

import android.content.Context;

import com.ralrorex.hiyin.module.room.NewRoomManager;

/**
 * The one way into a room: every screen that opens a room asks this class, which hands the room
 * id to NewRoomManager (that leaves the room the user is live in, if it is another one, and starts
 * RoomActivity).
 */
public class RoomInManager {
    private static RoomInManager instance;
    private Context context;

    public static synchronized RoomInManager getInstance(Context context) {
        if (instance == null) {
            instance = new RoomInManager();
        }
        instance.context = context;
        return instance;
    }

    /**
     * @param tag      the caller, for the log
     * @param roomId   the room to enter
     * @param position the caller's list position, or null
     */
    public void attemptEnterRoom(String tag, int roomId, Integer position) {
        NewRoomManager.getInstance().print(tag + " 进入房间==>" + roomId);
        NewRoomManager.getInstance().jumpToRoom(context, roomId);
    }
}
