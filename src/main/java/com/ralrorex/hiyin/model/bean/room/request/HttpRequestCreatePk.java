/*
 * Request body for creating a PK in a room, holding a room id, the requesting user, a minimum and
 * maximum time, and the seat ids. The seat ids are boxed Integer elements, so unlike the int
 * fields an entry may be null.
 */
package com.ralrorex.hiyin.model.bean.room.request;

public class HttpRequestCreatePk {

    public String roomId;
    public int userId;
    public int minimumTime;
    public int maximumTime;
    public Integer[] seatIds;

    public HttpRequestCreatePk(String roomId, int userId, int minimumTime, int maximumTime, Integer[] seatIds) {
        this.roomId = roomId;
        this.userId = userId;
        this.minimumTime = minimumTime;
        this.maximumTime = maximumTime;
        this.seatIds = seatIds;
    }
}
