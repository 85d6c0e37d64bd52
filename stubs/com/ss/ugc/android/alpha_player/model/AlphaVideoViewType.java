/*
 * Stand-in for the alpha_player video renderer, which no registry serves: no video is decoded,
 * but a started playback reports its start, its end and its result, so callers proceed.
 */
package com.ss.ugc.android.alpha_player.model;

/**
 * The kind of view that renders the video.
 */
public enum AlphaVideoViewType {
    GL_TEXTURE_VIEW
}
