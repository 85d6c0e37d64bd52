package com.ralrorex.hiyin.activity.presenter;

import com.ralrorex.hiyin.network.bean.UserSetBean;

/**
 * Presenter of MainActivity. (Minimal version written by the home area: only the user settings
 * that the home banners read; the start area owns this class.)
 */
public class MainPresenter {

    /** The signed-in user's settings (teens mode ...); null until they are loaded. */
    public static UserSetBean mUserSet;
}
