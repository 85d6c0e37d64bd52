/*
 * Request naming a user, a room and a musicId, set through setters only. No field says whether to
 * add or delete, so that comes from the call it is sent with.
 */
package com.ralrorex.hiyin.network.bean;

public class RoomAddOrDeleteMusicWriteBean {

    private String userId;
    private String roomId;
    private int musicId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }
}
