package com.ralrorex.hiyin.event;

/**
 * Asks the sea draw popup to draw again; num is the play choice (1..3).
 */
public class SeaBuyAgainEvent {
    public int num;

    public SeaBuyAgainEvent(int num) {
        this.num = num;
    }
}
