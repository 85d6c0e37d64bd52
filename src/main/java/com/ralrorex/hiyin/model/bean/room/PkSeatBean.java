/*
 * Lists the seat states of one room during a PK.
 */
package com.ralrorex.hiyin.model.bean.room;

import java.util.List;

public class PkSeatBean {

    public int roomId;
    public List<SeatBean> seatList;


}
