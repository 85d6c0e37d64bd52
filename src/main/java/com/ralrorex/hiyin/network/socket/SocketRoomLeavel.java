/*
 * Carries a room id, a user id and an online count for one room socket event; the constructor
 * order is roomId, userId, onlineNum.
 */
package com.ralrorex.hiyin.network.socket;

import java.io.Serializable;

public class SocketRoomLeavel implements Serializable {

    public int onlineNum;
    public long userId;
    public long roomId;

    public SocketRoomLeavel(long roomId, long userId, int onlineNum) {
        this.roomId = roomId;
        this.userId = userId;
        this.onlineNum = onlineNum;
    }
}
