/*
 * Cross-room PK update: status, remaining time, winning room id, and for both rooms their PK score
 * and seat list.
 */
package com.ralrorex.hiyin.model.bean.room;

import java.io.Serializable;
import java.util.List;

public class RoomPkChangeInfo implements Serializable {

    /**
     * winRoomId holds 5 whenever nothing assigns it.
     */
    public int winRoomId = 5;
    public int pkStatus;
    public int residueTime;
    public RoomPkCrossInfo roomPkInfo;
    public RoomPkCrossInfo invitedRoomPkInfo;

    /**
     * Groups one side's score with that room's seat states.
     */
    public static class RoomPkCrossInfo implements Serializable {
        public RoomPkSpeed roomPkSpeed;
        public List<MicStatus> roomSeatInfo;
    }

    public static class RoomPkSpeed implements Serializable {
        public int roomId;
        public int pkValue;
    }

}
