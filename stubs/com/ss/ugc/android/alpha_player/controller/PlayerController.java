/*
 * Stand-in for the alpha_player video renderer, which no registry serves: no video is decoded,
 * but a started playback reports its start, its end and its result, so callers proceed.
 */
package com.ss.ugc.android.alpha_player.controller;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.ss.ugc.android.alpha_player.IMonitor;
import com.ss.ugc.android.alpha_player.IPlayerAction;
import com.ss.ugc.android.alpha_player.model.Configuration;
import com.ss.ugc.android.alpha_player.model.DataSource;

/**
 * Plays one video at a time into the attached container. A start reports startAction at once and,
 * after {@link #PLAYBACK_MILLIS}, endAction and a successful monitor result, on the main thread.
 */
public class PlayerController {

    /** How long a stand-in playback lasts. */
    static final long PLAYBACK_MILLIS = 1000;

    public static final Companion Companion = new Companion();

    private final Configuration configuration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IPlayerAction playerAction;
    private IMonitor monitor;
    private ViewGroup container;
    private boolean released;

    private PlayerController(Configuration configuration) {
        this.configuration = configuration;
    }

    public void setPlayerAction(IPlayerAction playerAction) {
        this.playerAction = playerAction;
    }

    public void setMonitor(IMonitor monitor) {
        this.monitor = monitor;
    }

    public void attachAlphaView(ViewGroup container) {
        this.container = container;
    }

    public void detachAlphaView(ViewGroup container) {
        if (this.container == container) {
            this.container = null;
        }
    }

    public void start(final DataSource dataSource) {
        if (released || !dataSource.isValid()) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playerAction != null) {
                    playerAction.startAction();
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playerAction != null) {
                    playerAction.endAction();
                }
                if (monitor != null) {
                    monitor.monitor(true, configuration.alphaVideoViewType.name(), 0, 0, "");
                }
            }
        }, PLAYBACK_MILLIS);
    }

    /** Stops any playback; the controller can't be used afterwards. */
    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    public static class Companion {

        private Companion() {
        }

        /** mediaPlayer: a custom player implementation, or null for the default one. */
        public PlayerController get(Configuration configuration, Object mediaPlayer) {
            return new PlayerController(configuration);
        }
    }
}
