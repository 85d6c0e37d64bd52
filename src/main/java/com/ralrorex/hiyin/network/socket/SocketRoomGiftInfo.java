/*
 * Holds one gift entry from a room socket message: a count, image URL, name, price and an
 * isAppoint code, all set once through the constructor.
 */
package com.ralrorex.hiyin.network.socket;

import java.io.Serializable;

public class SocketRoomGiftInfo implements Serializable {

    public long giftNum;
    public String giftURL;
    public String giftName;
    public int isAppoint;
    public int giftPrice;

    public SocketRoomGiftInfo(long giftNum, String giftURL, String giftName, int isAppoint, int giftPrice) {
        this.giftNum = giftNum;
        this.giftURL = giftURL;
        this.giftName = giftName;
        this.isAppoint = isAppoint;
        this.giftPrice = giftPrice;
    }
}
