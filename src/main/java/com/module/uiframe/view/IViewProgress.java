package com.module.uiframe.view;

import com.module.mvpframe.presenter.IPresenterBase;
import com.module.mvpframe.view.IViewBase;

/**
 * A view that can show a blocking loading indicator while its presenter works.
 */
public interface IViewProgress<P extends IPresenterBase> extends IViewBase<P> {

    void showProgress();

    void hideProgress();
}
