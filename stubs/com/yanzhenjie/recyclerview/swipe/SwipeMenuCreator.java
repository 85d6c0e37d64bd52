/*
 * Stand-in for SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe), whose served version is built on the old
 * support library: a small working replacement with only the members this app calls.
 */
package com.yanzhenjie.recyclerview.swipe;

/**
 * Fills the left and right menus of the row at a position.
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
