/*
 * Carries a sender's id, sex, nickname and icon URL, with a seat id and a type code, for a room
 * socket message.
 */
package com.ralrorex.hiyin.network.socket;

import java.io.Serializable;

public class SocketRoomUpMic implements Serializable {

    public int type;
    public long sendUserId;
    public int sendUserSex;
    public String sendNickName;
    public String thumbIconURL;
    public int seatId;

    /**
     * The constructor takes type last, even though that field is declared first.
     */
    public SocketRoomUpMic(long sendUserId, int sendUserSex, String sendNickName, String thumbIconURL, int seatId, int type) {
        this.sendUserId = sendUserId;
        this.sendUserSex = sendUserSex;
        this.sendNickName = sendNickName;
        this.thumbIconURL = thumbIconURL;
        this.seatId = seatId;
        this.type = type;
    }
}
