/*
 * Holds an action code, a target user id and a seat id, all fixed by the one constructor.
 */
package com.ralrorex.hiyin.network.socket;

import java.io.Serializable;

public class SocketRoomUpMicAgree implements Serializable {

    public int action;
    public long targetUserId;
    public int seatId;

    public SocketRoomUpMicAgree(int action, long targetUserId, int seatId) {
        this.action = action;
        this.targetUserId = targetUserId;
        this.seatId = seatId;
    }
}
