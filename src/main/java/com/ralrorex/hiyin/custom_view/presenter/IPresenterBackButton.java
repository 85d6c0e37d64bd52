/*
 * Presenter contract for a back button, adding one close action to IPresenterBase.
 */
package com.ralrorex.hiyin.custom_view.presenter;

import com.module.mvpframe.presenter.IPresenterBase;

public interface IPresenterBackButton extends IPresenterBase {

    /**
     * Leaves the current screen.
     */
    void close();
}
