/*
 * Stand-in for the SVGA animation player, which no registry serves: nothing is drawn, but parsing
 * completes with an entity and an animation ends on time with its callback, so callers proceed.
 */
package com.opensource.svgaplayer;

/**
 * Playback events of an {@link SVGAImageView}.
 */
public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
