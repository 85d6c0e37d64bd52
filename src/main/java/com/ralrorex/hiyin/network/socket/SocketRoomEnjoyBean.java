package com.ralrorex.hiyin.network.socket;

import java.io.Serializable;

/**
 * A user in the room played an interactive face (dice, guessing and the like); resultIndex is the
 * outcome shown at the end of its animation.
 */
public class SocketRoomEnjoyBean implements Serializable {
    private String userId;
    private String roomId;
    private int faceType;
    private int resultIndex;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getFaceType() {
        return faceType;
    }

    public void setFaceType(int faceType) {
        this.faceType = faceType;
    }

    public int getResultIndex() {
        return resultIndex;
    }

    public void setResultIndex(int resultIndex) {
        this.resultIndex = resultIndex;
    }
}
