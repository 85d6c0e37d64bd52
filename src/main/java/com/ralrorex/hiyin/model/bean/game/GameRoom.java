package com.ralrorex.hiyin.model.bean.game;

/**
 * The game part of a room game message (RoomGameSocket.gameInfo) and the room's current game
 * (RoomInfoBean.roomGameInfo). gameId is a String; "0" means no game.
 */
public class GameRoom {
    public String gameId;
}
