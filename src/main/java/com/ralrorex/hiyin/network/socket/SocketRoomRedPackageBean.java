/*
 * Holds one red packet notice for a room: the sender's id, nickname and icon, the room name, a
 * method code, the text, a packet number and a receiver time. The only constructor is the default
 * one, so all fields are filled through the setters and stay null or 0 until then.
 */
package com.ralrorex.hiyin.network.socket;

import java.io.Serializable;

public class SocketRoomRedPackageBean implements Serializable {

    private String roomId;
    private String sendUserId;
    private String sendNickName;
    private String sendIconURL;
    private String roomName;
    /**
     * Read and written through getRpMethod and setRpMethod rather than getRedPacketMethod, so
     * tools that derive property names from accessors see this field as rpMethod.
     */
    private int redPacketMethod;
    private String redPacketText;
    private String redPacketNo;
    /**
     * A long whose unit this class does not fix; it is 0 when no setter has run.
     */
    private long receiverTime;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    public String getSendIconURL() {
        return sendIconURL;
    }

    public void setSendIconURL(String sendIconURL) {
        this.sendIconURL = sendIconURL;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getRpMethod() {
        return redPacketMethod;
    }

    public void setRpMethod(int redPacketMethod) {
        this.redPacketMethod = redPacketMethod;
    }

    public String getRedPacketText() {
        return redPacketText;
    }

    public void setRedPacketText(String redPacketText) {
        this.redPacketText = redPacketText;
    }

    public String getRedPacketNo() {
        return redPacketNo;
    }

    public void setRedPacketNo(String redPacketNo) {
        this.redPacketNo = redPacketNo;
    }

    public long getReceiverTime() {
        return receiverTime;
    }

    public void setReceiverTime(long receiverTime) {
        this.receiverTime = receiverTime;
    }
}
