/*
 * An invitation from a user in one room to another room; invitedId is a long.
 */
package com.ralrorex.hiyin.model.bean.room;

public class RoomInvate {

    public int roomId;
    public int userId;
    public String nickName;
    public int invitedRoomId;
    public long invitedId;
}
