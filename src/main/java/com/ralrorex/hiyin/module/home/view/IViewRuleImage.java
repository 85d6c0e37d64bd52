/*
 * Adds no calls to IViewProgress; it only fixes the presenter type to RuleImagePresenter.
 */
package com.ralrorex.hiyin.module.home.view;

import com.ralrorex.hiyin.activity.presenter.RuleImagePresenter;
import com.module.uiframe.view.IViewProgress;

public interface IViewRuleImage extends IViewProgress<RuleImagePresenter> {


}
