/*
 * Stand-in for the alpha_player video renderer, which no registry serves: no video is decoded,
 * but a started playback reports its start, its end and its result, so callers proceed.
 */
package com.ss.ugc.android.alpha_player.model;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

/**
 * What a player controller is built from.
 */
public class Configuration {

    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public AlphaVideoViewType alphaVideoViewType = AlphaVideoViewType.GL_TEXTURE_VIEW;

    public Configuration(Context context, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
    }

    public void setAlphaVideoViewType(AlphaVideoViewType alphaVideoViewType) {
        this.alphaVideoViewType = alphaVideoViewType;
    }
}
