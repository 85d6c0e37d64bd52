package com.module.uiframe.presenter;

import com.module.mvpframe.presenter.IPresenterBase;

/**
 * A presenter that runs ProgressLoaders for a progress view.
 */
public interface IPresenterProgress extends IPresenterBase {
}
