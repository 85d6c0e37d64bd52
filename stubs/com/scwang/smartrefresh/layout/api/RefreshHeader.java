/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves in a usable form: a
 * small working replacement with only the members this app calls.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Marks a child of SmartRefreshLayout as its header.
 */
public interface RefreshHeader extends RefreshInternal {
}
