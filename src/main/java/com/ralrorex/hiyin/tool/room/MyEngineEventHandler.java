/*
 * Fans out voice engine callbacks: mRtcEventHandler implements the engine's callback interface,
 * and each callback calls the same method on every AGEventHandler added through addEventHandler.
 * onJoinChannelSuccess also records the assigned uid in the shared EngineConfig before
 * dispatching. Handlers may be added or removed from other threads during dispatch, because
 * iterating the concurrent map's key view never throws ConcurrentModificationException.
 */
package com.ralrorex.hiyin.tool.room;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

import io.agora.rtc2.IRtcEngineEventHandler;

/**
 * The engine's one event handler: passes every event on to the AGEventHandlers registered with it.
 */
public class MyEngineEventHandler {
    private final Context mContext;
    private final EngineConfig mConfig;

    /**
     * Used as a concurrent set: addEventHandler stores 0 for every entry, and adding the same
     * handler twice keeps one entry, so it is called once per event.
     */
    public final ConcurrentHashMap<AGEventHandler, Integer> mEventHandlerList = new ConcurrentHashMap<>();

    public MyEngineEventHandler(Context context, EngineConfig config) {
        this.mContext = context;
        this.mConfig = config;
    }

    public void addEventHandler(AGEventHandler handler) {
        mEventHandlerList.put(handler, 0);
    }

    public void removeEventHandler(AGEventHandler handler) {
        mEventHandlerList.remove(handler);
    }

    final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Set before the loop, so handlers reading mConfig.mUid inside onJoinChannelSuccess
            // already see the new value.
            mConfig.mUid = uid;
            // Handlers are called in no defined order, and one added or removed during this loop
            // may or may not receive this event.
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onUserMuteAudio(uid, muted);
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onAudioVolumeIndication(speakers, totalVolume);
            }
        }

        @Override
        public void onAudioMixingStateChanged(int state, int reason) {
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onAudioMixingStateChanged(state, reason);
            }
        }
    };
}
