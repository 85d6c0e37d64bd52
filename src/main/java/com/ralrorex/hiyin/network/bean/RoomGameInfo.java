/*
 * Serializable holder for a room game's id and its minimum and maximum count.
 */
package com.ralrorex.hiyin.network.bean;

import java.io.Serializable;

public class RoomGameInfo implements Serializable {

    public long gameId ;
    public int  minCount ;
    public int  maxCount ;

}
