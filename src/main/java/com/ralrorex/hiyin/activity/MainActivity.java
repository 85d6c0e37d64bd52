package com.ralrorex.hiyin.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The main screen with the bottom tabs. Minimal version written by the message area with only
 * the members its fragments call; the start area owns this class and its full version replaces
 * this one.
 */
public class MainActivity extends AppCompatActivity {

    /** The tag of the tab that is showing ("message_fragment" for the message tab). */
    public String mCurrentIndex = "";

    /** The unread count shown on the message tab's badge. */
    public int unreadNum;

    public void showUnreadNum(int num) {
        unreadNum = num;
    }
}
