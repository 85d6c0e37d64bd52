/*
 * Pairs a user list with a room list.
 */
package com.ralrorex.hiyin.model.bean.room;

import com.ralrorex.hiyin.model.bean.addressbook.FollowFansBean;

import java.util.List;

public class UserRoom {

    public List<FollowFansBean> userList;
    public List<RoomListBean> roomList;
}
