package com.ralrorex.hiyin.module.web.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.hiyin.module.web.presenter.BrowserPresenter;

/**
 * The in-app web page (BrowserActivity).
 */
public interface IViewBrowser extends IViewProgress<BrowserPresenter> {
}
