/*
 * Requests the room's dedicate ranking and passes its page to RoomPresenter.showContribute. It
 * shares RoomContributeBean and the same callback with RoomCharmLoader, so only the endpoint tells
 * the two rankings apart.
 */
package com.ralrorex.hiyin.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.hiyin.module.room.presenter.RoomPresenter;
import com.ralrorex.hiyin.network.bean.RoomContributeBean;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

//贡献值贡献
public class RoomContributeLoader extends ProgressLoader<RoomContributeBean, IPresenterProgress> {
    public RoomContributeLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public RoomContributeBean loadInBackground(Bundle bundle) {
        return HttpUtil.getResponse("/voiceApi/room/ranking/dedicate", bundle.getString("data"), RoomContributeBean.class);
    }

    @Override
    public void onLoadFinished(RoomContributeBean data) {
        // Null or data-less replies stop here, so getDataPage() is only called once data is
        // present.
        if (data == null || data.data == null) return;
        if (getPresenter() instanceof RoomPresenter) {
            ((RoomPresenter) getPresenter()).showContribute(data.getDataPage());
        }
    }
}
