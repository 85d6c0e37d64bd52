/*
 * Stand-in for the Sud game engine wrapper (its engine is native code that no registry serves):
 * the state the wrapper keeps from the engine's messages, here kept by the app's own view model.
 */
package tech.sud.mgp.SudMGPWrapper.state;

/**
 * The game's captain and state (0 idle, 1 loading, 2 playing).
 */
public class SudFSMMGCache {

    private String captainUserId;
    private int gameState;

    public String getCaptainUserId() {
        return captainUserId;
    }

    public void setCaptainUserId(String captainUserId) {
        this.captainUserId = captainUserId;
    }

    public int getGameState() {
        return gameState;
    }

    public void setGameState(int gameState) {
        this.gameState = gameState;
    }
}
