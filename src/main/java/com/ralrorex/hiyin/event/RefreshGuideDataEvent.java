package com.ralrorex.hiyin.event;

/**
 * Asks the guild or family room list to reload.
 */
public class RefreshGuideDataEvent {
}
