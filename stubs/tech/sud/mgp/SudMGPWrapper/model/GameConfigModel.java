/*
 * Stand-in for the Sud game engine wrapper (its engine is native code that no registry serves):
 * the plain models the app fills in before it starts a game.
 */
package tech.sud.mgp.SudMGPWrapper.model;

/**
 * Game settings sent to the engine as JSON; field names are its keys.
 */
public class GameConfigModel {

    public GameUi ui = new GameUi();

    /**
     * Which parts of the game's own UI are shown.
     */
    public static class GameUi {
        public Hideable ping = new Hideable();
        public Hideable level = new Hideable();
        public Hideable version = new Hideable();
        public Hideable join_btn = new Hideable();
        public LobbyPlayers lobby_players = new LobbyPlayers();
        public Hideable lobby_player_kickout_icon = new Hideable();
    }

    public static class Hideable {
        public boolean hide;
    }

    /**
     * custom: the app draws the lobby players itself.
     */
    public static class LobbyPlayers {
        public boolean custom;
        public boolean hide;
    }
}
