/*
 * Holds a target user, role and type codes for one room; with no constructor, every field stays
 * zero or null until assigned.
 */
package com.ralrorex.hiyin.network.socket;

import java.io.Serializable;

public class SocketRoomManagerSet implements Serializable {

    public String targetNickName;
    public long targetUserId;
    public int role;
    public int type;
    public long roomId;

}
