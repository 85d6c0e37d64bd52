package com.ralrorex.hiyin.event;

/**
 * Posted after the user's own profile changed, to refresh the user's seat.
 */
public class UpdateUserDataEvent {
}
