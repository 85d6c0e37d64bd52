/*
 * Holds a room id, captain id, game id, game room info and report type together.
 */
package com.ralrorex.hiyin.model.bean.room;

import com.ralrorex.hiyin.model.bean.game.GameRoom;

public class RoomGameSocket {

    public int roomId;
    public int captainId;
    public long gameId;
    public GameRoom gameInfo;
    public int reportType;
}
