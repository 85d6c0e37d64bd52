package com.ralrorex.hiyin.model.bean.game;

/**
 * The game part of a room game message (RoomGameSocket.gameInfo). Nothing in the app reads its
 * fields yet.
 */
public class GameRoom {
}
