/*
 * Serializable record of a room event carrying a user's profile, a draw count, a gift list and a
 * notice with a colour. One constructor sets all of it into public fields.
 */
package com.ralrorex.hiyin.network.socket;

import java.io.Serializable;
import java.util.List;

public class SocketRoomBottle implements Serializable {

    public long roomId;
    public long userId;
    public int sex;
    public int type;
    public String nickName;
    public String iconURL;
    public int luckDrawNum;
    public List<SocketRoomGiftInfo> giftInfo;
    public String notice;
    public int color;

    /**
     * Keeps giftInfo by reference, so later edits to the caller's list appear here.
     */
    public SocketRoomBottle(long roomId, long userId, int sex, int type, String nickName, String iconURL,
                            int luckDrawNum, List<SocketRoomGiftInfo> giftInfo, String notice, int color) {
        this.roomId = roomId;
        this.userId = userId;
        this.sex = sex;
        this.type = type;
        this.nickName = nickName;
        this.iconURL = iconURL;
        this.luckDrawNum = luckDrawNum;
        this.giftInfo = giftInfo;
        this.notice = notice;
        this.color = color;
    }
}
