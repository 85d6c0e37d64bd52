/*
 * Holds a room's music state for a socket message: a room id, a status code, the track name and a
 * user icon URL. It has only the default constructor, so every field starts as null or 0 until its
 * setter runs.
 */
package com.ralrorex.hiyin.network.socket;

import java.io.Serializable;

public class SocketRoomMusicBean implements Serializable {

    private String roomId;
    private long status;
    private String musicName;
    private String userIconURL;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getUserIconURL() {
        return userIconURL;
    }

    public void setUserIconURL(String userIconURL) {
        this.userIconURL = userIconURL;
    }
}
