/*
 * Fetches the room's seat list and passes it to RoomPresenter.roomSeatSuccess. The request JSON
 * comes from the bundle's "data" string.
 */
package com.ralrorex.hiyin.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseRoomSeat;
import com.ralrorex.hiyin.module.room.presenter.RoomPresenter;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

/**
 * 获取麦位列表
 */
public class RoomSeatListLoader extends ProgressLoader<HttpResponseRoomSeat, IPresenterProgress> {
    public RoomSeatListLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseRoomSeat loadInBackground(Bundle bundle) {
        return HttpUtil.getResponse("/voiceApi/room/getRoomSeatList", bundle.getString("data"), HttpResponseRoomSeat.class);
    }

    @Override
    public void onLoadFinished(HttpResponseRoomSeat data) {
        // Also drops an empty seat list, so roomSeatSuccess only receives at least one seat;
        // short-circuit evaluation means getDataBean() is called only after data.data is known
        // non-null.
        if (data == null || data.data == null || data.getDataBean().size() <= 0)
            return;
        if (getPresenter() instanceof RoomPresenter) {
            ((RoomPresenter) getPresenter()).roomSeatSuccess(data.getDataBean());
        }
    }
}
