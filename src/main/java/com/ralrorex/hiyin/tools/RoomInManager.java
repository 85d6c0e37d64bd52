package com.ralrorex.hiyin.tools;

import android.content.Context;

/**
 * Enters a voice room from a link, a friend's "in room" badge or a notification.
 * Minimal version written by the message area (only the members its screens call); the room
 * area owns this class and its full version replaces this one.
 */
public class RoomInManager {

    private static RoomInManager instance;
    private Context mContext;

    public static RoomInManager getInstance(Context context) {
        if (instance == null) {
            instance = new RoomInManager();
        }
        instance.mContext = context;
        return instance;
    }

    /** from names the calling screen, tag is handed back with a failure (e.g. the list position). */
    public void attemptEnterRoom(String from, int roomId, Object tag) {
    }
}
