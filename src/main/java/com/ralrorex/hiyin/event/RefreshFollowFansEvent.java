package com.ralrorex.hiyin.event;

/**
 * Posted after a follow change from search, to reload follow and fan lists.
 */
public class RefreshFollowFansEvent {
}
