/*
 * Loads the user's knapsack gift list, taking the request JSON from the bundle's "data" string,
 * and delivers it to RoomGiftPresenter.setGiftPopup.
 */
package com.ralrorex.hiyin.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.hiyin.fragment.present.RoomGiftPresenter;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

public class RoomGiftPopupLoader extends ProgressLoader<RoomGiftListBean, IPresenterProgress> {
    public RoomGiftPopupLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public RoomGiftListBean loadInBackground(Bundle bundle) {
        return HttpUtil.getResponse("/giftApi/gift/userKnapsack", bundle.getString("data"), RoomGiftListBean.class);
    }

    @Override
    public void onLoadFinished(RoomGiftListBean data) {
        // RoomGiftLoader uses the same bean and presenter; the endpoint and the setter called here
        // are what separate the two.
        if (data == null || data.data == null) return;
        if (getPresenter() instanceof RoomGiftPresenter) {
            ((RoomGiftPresenter) getPresenter()).setGiftPopup(data);
        }
    }
}
