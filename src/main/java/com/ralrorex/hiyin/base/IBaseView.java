package com.ralrorex.hiyin.base;

import android.app.Activity;

/**
 * View side of a Contract: an activity (BaseActivity) or a fragment.
 */
public interface IBaseView {

    /** The hosting activity; null once a fragment is detached. */
    Activity getActivity();
}
