package com.ralrorex.hiyin.network.bean;

/**
 * The sent red packet: its number and the diamonds left to the sender.
 */
public class RoomSendRedPackageBean {
    public String redPacketNo;
    public int diamond;
}
