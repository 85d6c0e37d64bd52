package com.ralrorex.hiyin.event;

/**
 * Asks the room screen to play a sound effect into the voice channel.
 */
public class AudioEffectEvent {
    public int soundId;
    public String filePath;
    public int loopCount;
    public boolean publish;

    public AudioEffectEvent(int soundId, String filePath, int loopCount, boolean publish) {
        this.soundId = soundId;
        this.filePath = filePath;
        this.loopCount = loopCount;
        this.publish = publish;
    }
}
