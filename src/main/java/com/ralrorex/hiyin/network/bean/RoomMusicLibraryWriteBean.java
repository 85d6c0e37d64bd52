/*
 * Search and paging request for a room's song library, where userId is a string, roomId is an int,
 * and pageNum with pageSize pick the slice. It has only setters, so its fields are read only by
 * reflection.
 */
package com.ralrorex.hiyin.network.bean;

public class RoomMusicLibraryWriteBean {

    private String userId;
    private int roomId;
    private String musicName;
    private int pageNum;
    private int pageSize;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
