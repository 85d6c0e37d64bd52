package com.ralrorex.hiyin.event;

/**
 * Posted when the balance may have changed (payment, exchange), to reload it where shown.
 */
public class UpdateWheelEvent {
}
