package com.ralrorex.hiyin.tool.room;

import com.ralrorex.hiyin.module.room.NewRoomManager;

/**
 * The room's background music, mixed into the voice channel by the engine.
 */
public class MusicManager {
    private static MusicManager instance;

    public static synchronized MusicManager getInstance() {
        if (instance == null) {
            instance = new MusicManager();
        }
        return instance;
    }

    private boolean playing;

    /** Mixes the song at url into the room's voice channel. */
    public void startAudioMixing(String url) {
        playing = true;
        NewRoomManager.getInstance().rtcEngine().startAudioMixing(url, false, 1);
    }

    public void pauseAudioMixing() {
        playing = false;
        NewRoomManager.getInstance().rtcEngine().pauseAudioMixing();
    }

    public void resumeAudioMixing() {
        playing = true;
        NewRoomManager.getInstance().rtcEngine().resumeAudioMixing();
    }

    public void stopAudioMixing() {
        playing = false;
        NewRoomManager.getInstance().rtcEngine().stopAudioMixing();
    }

    public boolean isPlaying() {
        return playing;
    }
}
