package com.ralrorex.hiyin.event;

/**
 * Posted when a red packet for the whole site arrives.
 */
public class ShowGlobalRedPacketEvent {
}
