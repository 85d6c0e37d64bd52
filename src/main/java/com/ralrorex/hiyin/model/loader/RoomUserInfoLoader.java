/*
 * Fetches one room user's info and opens the user dialog through RoomPresenter.showUserDialog. The
 * dialog call carries the position fixed when the loader was built.
 */
package com.ralrorex.hiyin.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseRoomUserInfo;
import com.ralrorex.hiyin.module.room.presenter.RoomPresenter;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

public class RoomUserInfoLoader extends ProgressLoader<HttpResponseRoomUserInfo, IPresenterProgress> {
    /**
     * Position given at construction and passed back unchanged with the result; one loader
     * instance always reports the same position.
     */
    int pos;

    public RoomUserInfoLoader(Context context, IPresenterProgress presenter, int pos) {
        super(context, presenter);
        this.pos = pos;
    }

    @Override
    public HttpResponseRoomUserInfo loadInBackground(Bundle bundle) {
        return HttpUtil.getResponse("/voiceApi/room/userInfo", bundle.getString("data"), HttpResponseRoomUserInfo.class);
    }

    @Override
    public void onLoadFinished(HttpResponseRoomUserInfo data) {
        // Null or data-less replies stop here, so showUserDialog never runs without user data.
        if (data == null || data.data == null) return;
        if (getPresenter() instanceof RoomPresenter) {
            ((RoomPresenter) getPresenter()).showUserDialog(data.getDataBean(), pos);
        }
    }
}
