package com.ralrorex.hiyin.network.bean;

/**
 * A red packet to send (RoomRedPackCreatePopup): diamonds shared by redPacketNum grabs;
 * redPacketMethod 1 is seen in every room, 2 in this room only.
 */
public class RoomSendRedPackageWriteBean {
    public String userId;
    public String roomId;
    public int redPacketAmount;
    public int redPacketNum;
    public String redPacketText;
    public int redPacketMethod;
}
