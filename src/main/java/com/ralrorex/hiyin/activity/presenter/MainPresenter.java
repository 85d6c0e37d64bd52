package com.ralrorex.hiyin.activity.presenter;

import com.ralrorex.hiyin.network.bean.UserSetBean;

/**
 * The main screen's presenter. Minimal here (the feed area's copy): only the members the feed's
 * and store's screens use; the start area owns the full class.
 */
public class MainPresenter {

    /** The signed-in user's settings (teenager mode ...), once the start area's code loads them. */
    public static UserSetBean mUserSet;

    /** Refreshes the unread counts of the Mine tab (the start area's version fetches them). */
    public void getUnreadMineMessage() {
    }
}
