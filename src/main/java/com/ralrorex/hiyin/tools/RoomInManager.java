package com.ralrorex.hiyin.tools;

import android.content.Context;
import android.content.Intent;

/**
 * Entry point every room card, list row and banner uses to enter a voice room: it opens the room
 * screen for the given room id. (Minimal version written by the home area: only the members its
 * callers use; the room area owns this class.)
 */
public class RoomInManager {

    private static final String ROOM_ACTIVITY = "com.ralrorex.hiyin.module.room.RoomActivity";

    private final Context mContext;

    private RoomInManager(Context context) {
        mContext = context;
    }

    public static RoomInManager getInstance(Context context) {
        return new RoomInManager(context);
    }

    /**
     * Opens the room screen for roomId. tag names the caller; position is the caller's list row,
     * if any.
     */
    public void attemptEnterRoom(String tag, int roomId, Integer position) {
        Intent intent = new Intent();
        intent.setClassName(mContext, ROOM_ACTIVITY);
        intent.putExtra("roomId", String.valueOf(roomId));
        if (!(mContext instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}
