/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a small working
 * replacement with only the members this app calls.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** v is the picker the date was chosen in. */
    void onTimeSelect(Date date, View v);
}
