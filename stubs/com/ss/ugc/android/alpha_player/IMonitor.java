/*
 * Stand-in for the alpha_player video renderer, which no registry serves: no video is decoded,
 * but a started playback reports its start, its end and its result, so callers proceed.
 */
package com.ss.ugc.android.alpha_player;

/**
 * Result of each playback.
 */
public interface IMonitor {

    void monitor(boolean result, String playType, int what, int extra, String errorInfo);
}
