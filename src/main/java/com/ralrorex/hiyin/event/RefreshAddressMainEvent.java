package com.ralrorex.hiyin.event;

/**
 * Asks the contacts page to reload its follow and fan counts.
 */
public class RefreshAddressMainEvent {
}
