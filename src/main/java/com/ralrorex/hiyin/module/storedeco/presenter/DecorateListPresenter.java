/*
 * Presenter for a decoration list view that only forwards creation to ProgressPresenter; its
 * intent-argument and start hooks do nothing. The public listBeans field is never filled by this
 * class, so any use of it depends on code elsewhere setting it.
 */
package com.ralrorex.hiyin.module.storedeco.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.module.storedeco.view.IViewDecorateList;
import com.ralrorex.hiyin.network.bean.DecorateBean;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;

public class DecorateListPresenter extends ProgressPresenter<IViewDecorateList> {
    public List<DecorateBean.DataBean.ListBean> listBeans;

    public DecorateListPresenter(AppCompatActivity activity, IViewDecorateList viewDecorateList) {
        super(activity,viewDecorateList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intentParams) {
        super.onCreate(savedInstanceState, intentParams);


    }

    @Override
    public void doGetArgsFromIntent(Intent intentParams) {

    }

    @Override
    public void onStart() {

    }
}
