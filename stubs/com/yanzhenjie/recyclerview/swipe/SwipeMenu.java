/*
 * Stand-in for SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe), whose served version is built on the old
 * support library: a small working replacement with only the members this app calls.
 */
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one side's menu, in order.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
