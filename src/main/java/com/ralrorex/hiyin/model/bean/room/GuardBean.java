/*
 * Guard state for a room: the current guard, a count, status flags and one page of guard users.
 */
package com.ralrorex.hiyin.model.bean.room;

public class GuardBean {

    public int roomId;
    public GuardUserBean nowGuard;
    public int guardNum;
    public int validStatus;
    public int liveId;
    public GuardUserBeanPage pageInfo;

}
