package com.ralrorex.hiyin.module.room;

import com.ralrorex.hiyin.model.bean.room.MicStatus;

import java.util.List;

/**
 * The room's seats, in seat order, as NewRoomManager holds them.
 */
public class MicIndexInfo {
    public List<MicStatus> statusList;
}
