/*
 * Callbacks to move an item between positions or remove one.
 */
package com.ralrorex.hiyin.module.room.contract;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
