/*
 * Requests the list of room types from the getTypes endpoint and parses the reply into
 * RoomThemeBean. The load is tied to a RoomSetPresenter.
 */
package com.ralrorex.hiyin.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.hiyin.module.room.presenter.RoomSetPresenter;
import com.ralrorex.hiyin.network.bean.RoomThemeBean;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

// 房间类型
public class RoomThemeLoader extends ProgressLoader<RoomThemeBean, IPresenterProgress> {
    public RoomThemeLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public RoomThemeBean loadInBackground(Bundle bundle) {
        // Bundle.getString returns null when "data" is absent, and that null is passed on to
        // HttpUtil.
        return HttpUtil.getResponse("/voiceApi/room/getTypes", bundle.getString("data"), RoomThemeBean.class);
    }

    @Override
    public void onLoadFinished(RoomThemeBean data) {
        // A null reply or one without data returns here.
        if (data == null || data.data == null) return;
        if (getPresenter() instanceof RoomSetPresenter) {
        }
    }
}
