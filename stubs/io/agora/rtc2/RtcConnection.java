/*
 * Stand-in for the Agora voice SDK (native code that can't load here): keeps the state the app
 * sets and calls back its event handler, so the app's room code runs.
 */
package io.agora.rtc2;

/**
 * A second channel connection, named by channel id and local uid.
 */
public class RtcConnection {
    public String channelId;
    public int localUid;
}
