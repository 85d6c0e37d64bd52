/*
 * Warm-up game PK settings for a room: the threshold rules plus the list of selectable games.
 */
package com.ralrorex.hiyin.network.bean;

import java.util.List;

//房间暖场游戏PK设置
public class RoomActivityGame {
    public RoomGameThreshold threshold;
    public List<RoomGameBean> gameList;
}
