/*
 * Stand-in for the alpha_player video renderer, which no registry serves: no video is decoded,
 * but a started playback reports its start, its end and its result, so callers proceed.
 */
package com.ss.ugc.android.alpha_player.model;

import android.text.TextUtils;

/**
 * The video to play: a file path or URL.
 */
public class DataSource {

    private String path;

    public DataSource setPath(String path) {
        this.path = path;
        return this;
    }

    public String getPath() {
        return path;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(path);
    }
}
