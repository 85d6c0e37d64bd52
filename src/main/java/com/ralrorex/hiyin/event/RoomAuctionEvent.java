package com.ralrorex.hiyin.event;

/**
 * Posted when an auction starts, to close the auction settings popup.
 */
public class RoomAuctionEvent {
}
