/*
 * Stand-in for the Agora voice SDK (native code that can't load here): keeps the state the app
 * sets and calls back its event handler, so the app's room code runs.
 */
package io.agora.rtc2;

/**
 * The engine constants the app passes in.
 */
public class Constants {

    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;

    public static final int CLIENT_ROLE_AUDIENCE = 2;

    public enum AudioScenario {
        DEFAULT(0);

        private final int value;

        AudioScenario(int value) {
            this.value = value;
        }

        public static int getValue(AudioScenario scenario) {
            return scenario.value;
        }
    }
}
