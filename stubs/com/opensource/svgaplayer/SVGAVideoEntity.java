/*
 * Stand-in for the SVGA animation player, which no registry serves: nothing is drawn, but parsing
 * completes with an entity and an animation ends on time with its callback, so callers proceed.
 */
package com.opensource.svgaplayer;

/**
 * A parsed animation, named by where it came from. One loop of it lasts {@link #getDurationMillis()}.
 */
public class SVGAVideoEntity {

    /** Length of one loop of a stand-in animation. */
    static final long DURATION_MILLIS = 1000;

    private final String source;

    SVGAVideoEntity(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public long getDurationMillis() {
        return DURATION_MILLIS;
    }
}
