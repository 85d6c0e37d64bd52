package com.ralrorex.hiyin.event;

/**
 * Asks the guild or family member list to reload.
 */
public class RefreshGuideMemberEvent {
}
