package com.ralrorex.hiyin.module.storedeco.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.hiyin.module.storedeco.presenter.DecorateListPresenter;
import com.ralrorex.hiyin.network.bean.DecorateBean;

import java.util.List;

/**
 * One tab of my decorations: the items of the category.
 */
public interface IViewDecorateList extends IViewProgress<DecorateListPresenter> {

    void refreshData(List<DecorateBean.DataBean.ListBean> dataBean);
}
