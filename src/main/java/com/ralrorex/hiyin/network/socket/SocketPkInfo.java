/*
 * Serializable team-contest snapshot for a room, filled once by the constructor into public fields
 * that stay mutable.
 */
package com.ralrorex.hiyin.network.socket;

import java.io.Serializable;

public class SocketPkInfo implements Serializable {
    public int pkStatus;
    public long roomId;
    public long teamA;
    public long teamB;
    public long remainingTime;
    public int teamWinner;

    /**
     * Arguments map to the fields in declaration order, with no checks.
     */
    public SocketPkInfo(int pkStatus, long roomId, long teamA, long teamB, long remainingTime, int teamWinner) {
        this.pkStatus = pkStatus;
        this.roomId = roomId;
        this.teamA = teamA;
        this.teamB = teamB;
        this.remainingTime = remainingTime;
        this.teamWinner = teamWinner;
    }
}
