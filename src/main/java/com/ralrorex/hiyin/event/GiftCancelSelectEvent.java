package com.ralrorex.hiyin.event;

/**
 * Posted when the gift tab changes, to clear the selection in the other gift tabs.
 */
public class GiftCancelSelectEvent {
}
