/*
 * Holds one result announced in a room: the user's id, sex and nickname, a gift count, image and
 * name, and a notice text.
 */
package com.ralrorex.hiyin.network.socket;

import java.io.Serializable;

public class SocketRoomWheel implements Serializable {

    public long userId;
    public int sex;
    public String nickName;
    public long giftNum;
    public long roomId;
    public String giftURL;
    public String giftName;
    public String notice;

    /**
     * Arguments run roomId, userId, sex, nickname, then the gift fields and finally notice.
     */
    public SocketRoomWheel(long roomId, long userId, int sex, String nickName, long giftNum, String giftURL, String giftName, String notice) {
        this.roomId = roomId;
        this.userId = userId;
        this.sex = sex;
        this.nickName = nickName;
        this.giftNum = giftNum;
        this.giftURL = giftURL;
        this.giftName = giftName;
        this.notice = notice;
    }
}
