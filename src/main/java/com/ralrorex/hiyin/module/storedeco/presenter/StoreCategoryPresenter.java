/*
 * Loads one page of products for a single first-level category and passes that page's data to the
 * view. The category comes from the public categoryId field, which must be set before
 * getCategoryList is called, and pages are requested 50 items at a time. Responses are parsed and
 * delivered on the view's UI thread, and setList lets data loaded elsewhere take the same path to
 * the view.
 */
package com.ralrorex.hiyin.module.storedeco.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.storedeco.view.IViewStoreCategory;
import com.ralrorex.hiyin.network.bean.CategoryDetailBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class StoreCategoryPresenter extends ProgressPresenter<IViewStoreCategory> {
    public int mAllPages;
    //一級分類id
    public int categoryId;

    public StoreCategoryPresenter(AppCompatActivity activity, IViewStoreCategory viewStoreCategory) {
        super(activity, viewStoreCategory);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intentParams) {
        super.onCreate(savedInstanceState, intentParams);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void doGetArgsFromIntent(Intent intentParams) {

    }

    /**
     * 獲取列表
     */
    public void getCategoryList(int pageNum){
        try {
            JsonObject params=new JsonObject();
            params.addProperty("userId",UserCache.userId);
            // If categoryId was never assigned it is still 0, and 0 is sent as is.
            params.addProperty("oneCategoryId", categoryId);
            params.addProperty("pageNum", pageNum);
            // The page size is fixed, while pageNum comes from the caller, so the caller keeps
            // track of which page comes next.
            params.addProperty("pageSize", 50);
            HttpUtil.doPost("https://api.decorshop.example/orderApi/product/getProductInfo", params.toString(),
                    new BaseCallback() {
                        @Override
                        public void onSuccess(String result) {
                           getView().getActivity_().runOnUiThread(new Runnable() {
                               @Override
                               public void run() {
                                   CategoryDetailBean categoryDetailBean= HttpUtil.parseData(result,CategoryDetailBean.class);
                                   getView().refreshData(categoryDetailBean.getData());
                               }
                           });
                        }

                        @Override
                        public void onFailure(String message) {
                            // A failed page load only shows the message and leaves the view's
                            // current data unchanged.
                            getView().getActivity_().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(message);
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    /**
     * Skips the network and pushes already loaded data straight to the view.
     */
    public void setList(CategoryDetailBean.DataBean list) {
        getView().refreshData(list);
    }
}
