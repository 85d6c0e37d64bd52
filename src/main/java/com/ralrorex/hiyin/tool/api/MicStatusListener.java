package com.ralrorex.hiyin.tool.api;

import com.ralrorex.hiyin.model.bean.room.SerMicIndexInfo;
import com.ralrorex.hiyin.module.room.MicIndexInfo;

/**
 * Seat changes that NewRoomManager hands to the room screen: local mic state, seat requests to
 * send to the server, the bottom bar and the seat views.
 */
public interface MicStatusListener {

    void updateLocalMicStatus(boolean normal, boolean adm);

    void sendMicToServer(SerMicIndexInfo info);

    void updateBottomTools();

    void updateMicView(MicIndexInfo info);
}
