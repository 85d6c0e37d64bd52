package com.ralrorex.hiyin.event;

/**
 * Posted when the server kicks this login out.
 */
public class LoginInvalidEvent {
}
