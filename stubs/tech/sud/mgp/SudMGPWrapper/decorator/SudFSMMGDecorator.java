/*
 * Stand-in for the Sud game engine wrapper (its engine is native code that no registry serves):
 * the player list the wrapper keeps from the engine's messages.
 */
package tech.sud.mgp.SudMGPWrapper.decorator;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Which users are playing in the current game.
 */
public class SudFSMMGDecorator {

    private final Set<String> playing = new LinkedHashSet<>();

    public boolean playerIsPlaying(String userId) {
        return userId != null && playing.contains(userId);
    }

    public void setPlaying(String userId, boolean isIn) {
        if (isIn) {
            playing.add(userId);
        } else {
            playing.remove(userId);
        }
    }
}
