/*
 * Loads the room gift list from the by-type endpoint, taking the request JSON from the bundle's
 * "data" string, and delivers it to RoomGiftPresenter.setGiftData.
 */
package com.ralrorex.hiyin.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.hiyin.fragment.present.RoomGiftPresenter;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

// 房间礼物列表
public class RoomGiftLoader extends ProgressLoader<RoomGiftListBean, IPresenterProgress> {
    public RoomGiftLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public RoomGiftListBean loadInBackground(Bundle bundle) {
        return HttpUtil.getResponse("/giftApi/gift/getListByType", bundle.getString("data"), RoomGiftListBean.class);
    }

    @Override
    public void onLoadFinished(RoomGiftListBean data) {
        if (data == null || data.data == null) return;
        // RoomGiftPopupLoader uses the same bean and presenter; the endpoint and the setter called
        // here are what separate the two.
        if (getPresenter() instanceof RoomGiftPresenter) {
            ((RoomGiftPresenter) getPresenter()).setGiftData(data);
        }
    }
}
