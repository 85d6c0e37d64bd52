/*
 * View contract paired with IPresenterBackButton, adding no methods to IViewBase.
 */
package com.ralrorex.hiyin.custom_view.view;

import com.ralrorex.hiyin.custom_view.presenter.IPresenterBackButton;
import com.module.mvpframe.view.IViewBase;

public interface IViewBackButton extends IViewBase<IPresenterBackButton> {
}
