/*
 * Defines the 0 and 1 join-state constants beside a seat request's fields; seatId is boxed and may
 * be null, unlike the other ints.
 */
package com.ralrorex.hiyin.model.bean.room;

public class SerMicIndexInfo {

    public static final int LEAVESEAT  = 0; //下麦
    public static final int JOINSEAT  = 1; //上麦

    public int isJoin;
    public int type;
    public Integer seatId;
    public int userId;
    public int roomId;
    public int isLock;
    public int mic;
    public int targetUserId;
}
