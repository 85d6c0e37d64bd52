/*
 * Carries pageNum, pageSize, userId, roomId and sort, all set once by the constructor; with no
 * getters, they can only be read through reflection, as a field-based JSON serializer does.
 */
package com.ralrorex.hiyin.network.bean;

public class RoomRadioListWriteBean {
    private int pageNum;
    private int pageSize;
    private String userId;
    private int roomId;
    private int sort;

    public RoomRadioListWriteBean(int pageNum, int pageSize, String userId, int roomId, int sort) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.userId = userId;
        this.roomId = roomId;
        this.sort = sort;
    }
}
