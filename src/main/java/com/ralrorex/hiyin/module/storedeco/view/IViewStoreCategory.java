/*
 * Declares the one callback StoreCategoryPresenter uses to hand a category's detail data to its
 * page.
 */
package com.ralrorex.hiyin.module.storedeco.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.hiyin.module.storedeco.presenter.StoreCategoryPresenter;
import com.ralrorex.hiyin.network.bean.CategoryDetailBean;

/**
 * One store category: its items for sale.
 */
public interface IViewStoreCategory extends IViewProgress<StoreCategoryPresenter> {

    void refreshData(CategoryDetailBean.DataBean dataBean);
}
