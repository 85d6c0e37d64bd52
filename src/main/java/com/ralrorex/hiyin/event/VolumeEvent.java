package com.ralrorex.hiyin.event;

/**
 * Voice volume report for the floating room window.
 */
public class VolumeEvent {
}
