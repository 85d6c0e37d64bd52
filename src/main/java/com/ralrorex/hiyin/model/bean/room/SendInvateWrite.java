/*
 * Invitation request data: sender, room, optional boxed game code, title, sort, cover and invited
 * user ids.
 */
package com.ralrorex.hiyin.model.bean.room;

public class SendInvateWrite {

    public int userId;
    public int roomId;
    public Integer gameCode;
    public String title;
    public int sort;
    public String cover;
    public int[] inviteList;

}
