/*
 * Stand-in for the Agora voice SDK (native code that can't load here): keeps the state the app
 * sets and calls back its event handler, so the app's room code runs.
 */
package io.agora.rtc2.video;

/**
 * Video settings; the voice app only passes dimensions through its worker thread.
 */
public class VideoEncoderConfiguration {

    public static class VideoDimensions {
        public int width;
        public int height;
    }
}
