/*
 * Fetches the store's product categories and hands the list to StoreNewPresenter.setStoreCategory.
 * The request JSON comes from the bundle's "data" string.
 */
package com.ralrorex.hiyin.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.hiyin.module.storedeco.presenter.StoreNewPresenter;
import com.ralrorex.hiyin.network.bean.CategoryGoodListBean;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

// 商城分类
public class StoreCategoryLoader extends ProgressLoader<CategoryGoodListBean, IPresenterProgress> {
    public StoreCategoryLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public CategoryGoodListBean loadInBackground(Bundle bundle) {
        return HttpUtil.getResponse("/orderApi/product/getCategoryList", bundle.getString("data"), CategoryGoodListBean.class);
    }

    @Override
    public void onLoadFinished(CategoryGoodListBean data) {
        // Null or data-less replies stop here; a presenter of any other type ignores the result.
        if (data == null || data.data == null) return;
        if (getPresenter() instanceof StoreNewPresenter) {
            ((StoreNewPresenter) getPresenter()).setStoreCategory(data.getData());
        }
    }
}
