package com.ralrorex.hiyin.tool.room;

import io.agora.rtc2.IRtcEngineEventHandler;

/**
 * Voice engine events, handed on by MyEngineEventHandler to every registered handler.
 */
public interface AGEventHandler {

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onUserJoined(int uid, int elapsed);

    void onUserMuteAudio(int uid, boolean muted);

    void onAudioMixingStateChanged(int state, int errorCode);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);
}
