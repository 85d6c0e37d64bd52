/*
 * Serializable public-field record of a room's game seats, with a MicStatus list.
 */
package com.ralrorex.hiyin.network.socket;

import com.ralrorex.hiyin.model.bean.room.MicStatus;

import java.io.Serializable;
import java.util.List;

public class SocketRoomGameSeat implements Serializable {

    public long roomId;
    public int player;
    public long masterId;
    public long captain;

    /**
     * Null until assigned.
     */
    public List<MicStatus> mMicStatusList;

}
