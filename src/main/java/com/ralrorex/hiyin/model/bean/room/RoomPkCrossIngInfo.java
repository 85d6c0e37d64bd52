/*
 * Ongoing cross-room PK progress: the score of this room and of the invited room, and the users
 * receiving in this room, using the score type nested in RoomPkChangeInfo.
 */
package com.ralrorex.hiyin.model.bean.room;

import com.module.tools.im.chat_room.bean.ESRoomUserInfo;

import java.io.Serializable;
import java.util.List;

public class RoomPkCrossIngInfo implements Serializable {

    public RoomPkChangeInfo.RoomPkSpeed roomPkSpeed;
    public RoomPkChangeInfo.RoomPkSpeed invitedRoomPkSpeed;
    public List<ESRoomUserInfo> receivers; //本房间虚拟礼物

}
