/*
 * Posts room settings to the setting endpoint and passes the returned room info to
 * RoomPresenter.roomResetSuccess. RoomSetLoader posts to the same endpoint but parses into
 * RoomThemeBean and notifies RoomSetPresenter instead.
 */
package com.ralrorex.hiyin.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseRoomInfo;
import com.ralrorex.hiyin.module.room.presenter.RoomPresenter;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

public class RoomResetLoader extends ProgressLoader<HttpResponseRoomInfo, IPresenterProgress> {
    public RoomResetLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseRoomInfo loadInBackground(Bundle bundle) {
        return HttpUtil.getResponse("/voiceApi/room/setting", bundle.getString("data"), HttpResponseRoomInfo.class);
    }

    @Override
    public void onLoadFinished(HttpResponseRoomInfo data) {
        // Success is judged by code 0, not by a data check; any non-zero code or a null reply
        // stops here.
        if (data == null || data.code != 0) return;
        if (getPresenter() instanceof RoomPresenter) {
            ((RoomPresenter) getPresenter()).roomResetSuccess(data.getData());
        }
    }
}
