/*
 * Stand-in for the Agora voice SDK (native code that can't load here): keeps the state the app
 * sets and calls back its event handler, so the app's room code runs.
 */
package io.agora.rtc2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine with extra channel connections, each with its own event handler.
 */
public class RtcEngineEx extends RtcEngine {

    /** Joined extra connections by channel id, with whether their remote audio is muted. */
    private final Map<String, Boolean> connections = new HashMap<>();

    RtcEngineEx(RtcEngineConfig config) {
        super(config);
    }

    public int joinChannelEx(String token, final RtcConnection connection, ChannelMediaOptions options,
                             final IRtcEngineEventHandler eventHandler) {
        if (connection == null || TextUtils.isEmpty(connection.channelId)) {
            return ERR_INVALID_ARGUMENT;
        }
        if (connections.containsKey(connection.channelId)) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        connections.put(connection.channelId, false);
        final String channelId = connection.channelId;
        final int uid = connection.localUid;
        if (eventHandler != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    eventHandler.onJoinChannelSuccess(channelId, uid, 0);
                }
            });
        }
        return 0;
    }

    public int leaveChannelEx(RtcConnection connection) {
        if (connection != null && connection.channelId != null) {
            connections.remove(connection.channelId);
        }
        return 0;
    }

    public int enableAudioVolumeIndicationEx(int interval, int smooth, boolean reportVad, RtcConnection connection) {
        return 0;
    }

    public int muteAllRemoteAudioStreamsEx(boolean muted, RtcConnection connection) {
        if (connection == null || !connections.containsKey(connection.channelId)) {
            return ERR_INVALID_ARGUMENT;
        }
        connections.put(connection.channelId, muted);
        return 0;
    }
}
