package com.ralrorex.hiyin.event;

/**
 * Posted after the family details were edited, to reload them.
 */
public class RefreshGuideInforEvent {
}
