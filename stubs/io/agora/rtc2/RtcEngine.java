/*
 * Stand-in for the Agora voice SDK (native code that can't load here): keeps the state the app
 * sets and calls back its event handler, so the app's room code runs.
 */
package io.agora.rtc2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;

/**
 * The voice engine. No audio is captured or played: each call records what the app set, and joins,
 * audio mixing and the like answer through the event handler the way the engine reports them,
 * posted to the calling thread's looper (or run at once on a thread without one).
 */
public abstract class RtcEngine {

    /** Error code of a join while already in a channel. */
    static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    static final int ERR_INVALID_ARGUMENT = -2;

    static final int AUDIO_MIXING_STATE_PLAYING = 710;
    static final int AUDIO_MIXING_STATE_PAUSED = 711;
    static final int AUDIO_MIXING_STATE_STOPPED = 713;
    static final int AUDIO_MIXING_STATE_FAILED = 714;
    static final int AUDIO_MIXING_REASON_CAN_NOT_OPEN = 701;

    final RtcEngineConfig config;

    private String channelId;
    private int localUid;
    private int channelProfile;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private int audioProfile;
    private int audioScenario;
    private boolean localAudioMuted;
    private boolean remoteAudioMuted;
    private int recordingSignalVolume = 100;
    private int playbackSignalVolume = 100;
    private int audioMixingPlayoutVolume = 100;
    private int audioMixingPublishVolume = 100;
    private boolean speakerphoneEnabled = true;
    private boolean inEarMonitoringEnabled;
    private int inEarMonitoringVolume = 100;
    private int audioEffectPreset;
    private String audioMixingFilePath;
    private int audioMixingState = AUDIO_MIXING_STATE_STOPPED;
    private final StringBuilder parameters = new StringBuilder();
    private final EffectManager effectManager = new EffectManager();

    RtcEngine(RtcEngineConfig config) {
        this.config = config;
        this.channelProfile = config.mChannelProfile;
        this.audioScenario = config.mAudioScenario;
    }

    public static RtcEngine create(RtcEngineConfig config) {
        if (config == null || config.mContext == null || TextUtils.isEmpty(config.mAppId)) {
            throw new IllegalArgumentException("RtcEngineConfig needs a context and an app id");
        }
        return new RtcEngineEx(config);
    }

    public int setLogFileSize(long fileSizeInKBytes) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    /** Parameters are JSON snippets for the native layer; they are only kept. */
    public int setParameters(String json) {
        parameters.append(json).append('\n');
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        audioProfile = profile;
        audioScenario = scenario;
        return 0;
    }

    /**
     * Joins the channel and reports onJoinChannelSuccess. A second join before leaving is refused
     * with -17, as the engine does.
     */
    public int joinChannel(String token, final String channelId, final int uid, ChannelMediaOptions options) {
        if (TextUtils.isEmpty(channelId)) {
            return ERR_INVALID_ARGUMENT;
        }
        if (this.channelId != null) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        this.channelId = channelId;
        this.localUid = uid;
        final IRtcEngineEventHandler handler = config.mEventHandler;
        if (handler != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onJoinChannelSuccess(channelId, uid, 0);
                }
            });
        }
        return 0;
    }

    /** Leaves the channel; audio mixing stops with it. */
    public int leaveChannel() {
        if (channelId != null && audioMixingFilePath != null) {
            stopAudioMixing();
        }
        channelId = null;
        localUid = 0;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        recordingSignalVolume = volume;
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        remoteAudioMuted = muted;
        return 0;
    }

    public int adjustAudioMixingPlayoutVolume(int volume) {
        audioMixingPlayoutVolume = volume;
        return 0;
    }

    public int adjustAudioMixingPublishVolume(int volume) {
        audioMixingPublishVolume = volume;
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        playbackSignalVolume = volume;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphoneEnabled = enabled;
        return 0;
    }

    public int enableInEarMonitoring(boolean enabled) {
        inEarMonitoringEnabled = enabled;
        return 0;
    }

    public int setInEarMonitoringVolume(int volume) {
        inEarMonitoringVolume = volume;
        return 0;
    }

    public int setAudioEffectPreset(int preset) {
        audioEffectPreset = preset;
        return 0;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return effectManager;
    }

    /**
     * Starts mixing a music file into the channel. A local file that does not exist fails with
     * state 714 (reason 701); otherwise the state becomes 710 (playing) until stopped.
     */
    public int startAudioMixing(String filePath, boolean loopback, int cycle) {
        if (TextUtils.isEmpty(filePath) || (!filePath.contains("://") && !filePath.startsWith("/assets/")
                && !new File(filePath).exists())) {
            audioMixingFilePath = null;
            changeAudioMixingState(AUDIO_MIXING_STATE_FAILED, AUDIO_MIXING_REASON_CAN_NOT_OPEN);
            return 0;
        }
        audioMixingFilePath = filePath;
        changeAudioMixingState(AUDIO_MIXING_STATE_PLAYING, 0);
        return 0;
    }

    public int pauseAudioMixing() {
        if (audioMixingState == AUDIO_MIXING_STATE_PLAYING) {
            changeAudioMixingState(AUDIO_MIXING_STATE_PAUSED, 0);
        }
        return 0;
    }

    public int resumeAudioMixing() {
        if (audioMixingState == AUDIO_MIXING_STATE_PAUSED) {
            changeAudioMixingState(AUDIO_MIXING_STATE_PLAYING, 0);
        }
        return 0;
    }

    public int stopAudioMixing() {
        audioMixingFilePath = null;
        if (audioMixingState == AUDIO_MIXING_STATE_PLAYING || audioMixingState == AUDIO_MIXING_STATE_PAUSED) {
            changeAudioMixingState(AUDIO_MIXING_STATE_STOPPED, 0);
        }
        return 0;
    }

    private void changeAudioMixingState(final int state, final int reason) {
        audioMixingState = state;
        final IRtcEngineEventHandler handler = config.mEventHandler;
        if (handler != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onAudioMixingStateChanged(state, reason);
                }
            });
        }
    }

    /** Runs a callback on the calling thread's looper, or at once on a thread without one. */
    static void post(Runnable callback) {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            new Handler(looper).post(callback);
        } else {
            callback.run();
        }
    }

    // State the app set, read by tests.

    public String getChannelId() {
        return channelId;
    }

    public int getLocalUid() {
        return localUid;
    }

    public int getClientRole() {
        return clientRole;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public boolean isRemoteAudioMuted() {
        return remoteAudioMuted;
    }

    public int getRecordingSignalVolume() {
        return recordingSignalVolume;
    }

    public int getAudioMixingPlayoutVolume() {
        return audioMixingPlayoutVolume;
    }

    public String getAudioMixingFilePath() {
        return audioMixingFilePath;
    }

    private static final class EffectManager implements IAudioEffectManager {
        private double effectsVolume = 100;
        private String lastEffectPath;

        @Override
        public int setEffectsVolume(double volume) {
            effectsVolume = volume;
            return 0;
        }

        @Override
        public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
            lastEffectPath = filePath;
            return 0;
        }
    }
}
