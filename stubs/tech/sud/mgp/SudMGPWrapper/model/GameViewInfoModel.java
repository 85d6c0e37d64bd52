/*
 * Stand-in for the Sud game engine wrapper (its engine is native code that no registry serves):
 * the plain models the app fills in before it starts a game.
 */
package tech.sud.mgp.SudMGPWrapper.model;

/**
 * Layout of the game view.
 */
public class GameViewInfoModel {

    /**
     * Insets of the game's drawing area inside its view, in pixels.
     */
    public static class GameViewRectModel {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }
}
