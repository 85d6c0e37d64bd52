/*
 * A Serializable holder of a room id, game code and game name, embedded in ChatListBean.
 */
package com.ralrorex.hiyin.network.bean;

import java.io.Serializable;

public class PlayStatus implements Serializable {

    public int    roomId;
    public String gameCode;
    public String gameName;
}
