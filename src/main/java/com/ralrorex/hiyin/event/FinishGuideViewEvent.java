package com.ralrorex.hiyin.event;

/**
 * Posted after joining or leaving a family, to close the family guide screens.
 */
public class FinishGuideViewEvent {
}
