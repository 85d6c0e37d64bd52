/*
 * The public fields are set after default construction; userId here is an int, not a long.
 */
package com.ralrorex.hiyin.network.socket;

import java.io.Serializable;

public class SocketRoomVolumeChange implements Serializable {

    public long roomId;//房间id
    public int userId;//用户id
    public int type;

}
