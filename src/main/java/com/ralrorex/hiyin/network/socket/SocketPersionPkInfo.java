/*
 * Serializable pair of a room ID and a status.
 */
package com.ralrorex.hiyin.network.socket;

import java.io.Serializable;

public class SocketPersionPkInfo implements Serializable {
    public int status;
    public long roomId;

    /**
     * Takes roomId first, then status, the opposite of the field order.
     */
    public SocketPersionPkInfo(long roomId, int status) {
        this.status = status;
        this.roomId = roomId;
    }
}
