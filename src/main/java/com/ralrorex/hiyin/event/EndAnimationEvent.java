package com.ralrorex.hiyin.event;

/**
 * Posted when the room search screen opens, to stop running search-box animations.
 */
public class EndAnimationEvent {
}
