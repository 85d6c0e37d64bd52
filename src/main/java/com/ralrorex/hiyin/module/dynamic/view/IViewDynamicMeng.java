/*
 * View contract driven by DynamicMengPresenter that adds refreshMeng, which receives a SquareMeng,
 * to IViewProgress.
 */
package com.ralrorex.hiyin.module.dynamic.view;

import com.ralrorex.hiyin.module.dynamic.presenter.DynamicMengPresenter;
import com.ralrorex.hiyin.network.bean.SquareMeng;
import com.module.uiframe.view.IViewProgress;

public interface IViewDynamicMeng extends IViewProgress<DynamicMengPresenter> {
    void refreshMeng(SquareMeng list);
}
