/*
 * Carries a room's name, id and online count with a list of UserInfo entries; the constructor
 * stores the given list reference rather than a copy.
 */
package com.ralrorex.hiyin.network.socket;

import com.ralrorex.hiyin.model.bean.user.UserInfo;

import java.io.Serializable;
import java.util.List;

public class SocketRoomWarn implements Serializable {

    public int onlineNum;
    public String name;
    public int roomId;
    public List<UserInfo> userInfo;

    public SocketRoomWarn(String name, int roomId, int onlineNum, List<UserInfo> userInfo) {
        this.name = name;
        this.roomId = roomId;
        this.onlineNum = onlineNum;
        this.userInfo = userInfo;
    }
}
