package com.ralrorex.hiyin.network.socket;

/**
 * Header of every websocket frame: channel (4 bytes), child (2 bytes) and user id (8 bytes).
 */
public class SocketHeadBean {
    private int channel;
    private short child;
    private long userId;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public short getChild() {
        return child;
    }

    public void setChild(short child) {
        this.child = child;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
