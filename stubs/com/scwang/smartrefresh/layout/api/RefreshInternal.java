/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves in a usable form: a
 * small working replacement with only the members this app calls.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * A header or footer view of SmartRefreshLayout, told when the pull state changes.
 */
public interface RefreshInternal {
    int STATE_NONE = 0;
    /** Pulled, but not far enough to start. */
    int STATE_PULLING = 1;
    /** Pulled far enough: releasing starts the refresh or load. */
    int STATE_RELEASE = 2;
    int STATE_WORKING = 3;
    int STATE_FINISHED = 4;
    /** Footer only: the list has no more pages. */
    int STATE_NO_MORE = 5;

    void onStateChanged(int state);
}
