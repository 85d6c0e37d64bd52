/*
 * Stand-in for the Agora voice SDK (native code that can't load here): keeps the state the app
 * sets and calls back its event handler, so the app's room code runs.
 */
package io.agora.rtc2;

import android.content.Context;

/**
 * What the app hands to {@link RtcEngine#create(RtcEngineConfig)}.
 */
public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public int mChannelProfile;
    public IRtcEngineEventHandler mEventHandler;
    public int mAudioScenario;
}
