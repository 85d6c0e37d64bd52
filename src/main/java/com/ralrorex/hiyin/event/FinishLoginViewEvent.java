package com.ralrorex.hiyin.event;

/**
 * Posted when the login flow ends, to close the remaining login screens.
 */
public class FinishLoginViewEvent {
}
