package com.ralrorex.hiyin.tools;

import android.app.Activity;

/**
 * Enters a room from anywhere in the app (minimal here: only the members the mine screens call;
 * the room area's version does the entering).
 */
public class RoomInManager {

    private final Activity activity;

    private RoomInManager(Activity activity) {
        this.activity = activity;
    }

    public static RoomInManager getInstance(Activity activity) {
        return new RoomInManager(activity);
    }

    public void attemptEnterRoom(String from, int roomId, String password) {
    }
}
