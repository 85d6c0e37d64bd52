package com.ralrorex.hiyin.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The main screen's home tab runs animations for ever (the hall's marquee), so an unbounded
 * idle never ends: its tests pause the Choreographer and move the clock in frames instead.
 * A layout request holds back the main looper's messages until the next frame, so waiting for
 * the server means running frames too.
 */
public final class Frames {

    private Frames() {
    }

    /** Call before building MainActivity. */
    public static void pause() {
        ShadowChoreographer.setPaused(true);
    }

    /** Runs 20 ms of frames and messages. */
    public static void run() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** ServerRule.await, moving the clock frame by frame; fails after 30 s (a bound for a loaded machine). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 30 s");
            }
            run();
            Thread.sleep(10);
        }
    }
}
