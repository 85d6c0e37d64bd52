package com.ralrorex.hiyin.event;

/**
 * Posted from the web page to open the room's phonograph (bottle) popup.
 */
public class PhonoGraphEvent {
}
