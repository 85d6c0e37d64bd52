/*
 * Basic room entry for a user: name, ids, status, role, seat id, and on-seat and lock flags.
 */
package com.ralrorex.hiyin.model.bean.room;

public class RoomBase {

    public String name;
    public int roomId;
    public long gameId;
    public int userId;
    public int status;
    public int role;
    public int seatId;
    public int isOnSeat;
    public int isLock;
}
