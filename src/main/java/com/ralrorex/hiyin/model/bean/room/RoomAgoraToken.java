/*
 * Agora channel join data: app id, channel, timestamp and token; userId is private and has no
 * accessor.
 */
package com.ralrorex.hiyin.model.bean.room;

public class RoomAgoraToken {

    public String appID;
    public String channelId;
    private String userId;
    public long timestamp;
    public String token;
}
