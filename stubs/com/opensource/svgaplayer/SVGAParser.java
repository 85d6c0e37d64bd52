/*
 * Stand-in for the SVGA animation player, which no registry serves: nothing is drawn, but parsing
 * completes with an entity and an animation ends on time with its callback, so callers proceed.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * Loads animations. Each decode completes on the main thread with an entity named by its source.
 */
public class SVGAParser {

    public static final Companion Companion = new Companion();

    private static SVGAParser shared;

    private Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        complete("assets://" + name, callback);
    }

    /** playCallback hears of the animation's audio files; stand-in entities have none. */
    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        complete("assets://" + name, callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        complete(url.toString(), callback);
    }

    /** playCallback hears of the animation's audio files; stand-in entities have none. */
    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        complete(url.toString(), callback);
    }

    private void complete(String source, final ParseCompletion callback) {
        final SVGAVideoEntity entity = new SVGAVideoEntity(source);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(entity);
            }
        });
    }

    public interface ParseCompletion {

        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {

        void onPlay(List<File> files);
    }

    public static class Companion {

        private Companion() {
        }

        /** The process-wide parser; {@link SVGAParser#init(Context)} gives it its context. */
        public SVGAParser shareParser() {
            synchronized (SVGAParser.class) {
                if (shared == null) {
                    shared = new SVGAParser(null);
                }
                return shared;
            }
        }
    }
}
