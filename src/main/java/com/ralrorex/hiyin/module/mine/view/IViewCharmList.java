/*
 * Declares a single callback, charmSuccess, which hands a CharmBean result to a view bound to
 * CharmListPresenter.
 */
package com.ralrorex.hiyin.module.mine.view;

import com.ralrorex.hiyin.module.mine.presenter.CharmListPresenter;
import com.ralrorex.hiyin.network.bean.CharmBean;
import com.module.uiframe.view.IViewProgress;

public interface IViewCharmList extends IViewProgress<CharmListPresenter> {
    void charmSuccess(CharmBean bean);
}
