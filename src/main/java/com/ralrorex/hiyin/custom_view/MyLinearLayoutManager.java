package com.ralrorex.hiyin.custom_view;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager for lists fed from socket and network callbacks. A layout pass
 * that hits RecyclerView's "Inconsistency detected" IndexOutOfBounds error (the list changed
 * without a matching notify) is skipped instead of crashing; the next pass draws the current
 * data.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("MyLinearLayoutManager", "layout skipped", e);
        }
    }
}
