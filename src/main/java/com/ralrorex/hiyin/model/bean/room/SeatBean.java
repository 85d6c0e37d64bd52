/*
 * One seat's battle status, occupant id and a seconds count.
 */
package com.ralrorex.hiyin.model.bean.room;

public class SeatBean {

    public int battleStatus;
    public int seatId;
    public int userId;
    public long seconds;
}
