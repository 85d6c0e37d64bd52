/*
 * Stand-in for the alpha_player video renderer, which no registry serves: no video is decoded,
 * but a started playback reports its start, its end and its result, so callers proceed.
 */
package com.ss.ugc.android.alpha_player.model;

/**
 * How the video is fitted into its view. The stand-in reports no video size, so no value is used.
 */
public enum ScaleType {
}
