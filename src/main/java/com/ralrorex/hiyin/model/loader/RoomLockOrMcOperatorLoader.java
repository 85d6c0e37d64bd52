/*
 * Sends a seat operation to the room seat endpoint. Once a reply arrives, it forwards the same
 * request JSON to RoomPresenter.sendMicMessge. loadInBackground must therefore run first to fill
 * the data field.
 */
package com.ralrorex.hiyin.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.hiyin.module.room.presenter.RoomPresenter;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

/**
 * 锁麦及麦位操作
 */
public class RoomLockOrMcOperatorLoader extends ProgressLoader<BaseHttpResponse, IPresenterProgress> {
    /**
     * Request JSON kept from loadInBackground; the callback's parameter also named data shadows
     * this field, hence this.data below.
     */
    String data;
    public RoomLockOrMcOperatorLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public BaseHttpResponse loadInBackground(Bundle bundle) {
        data = bundle.getString("data");
        return HttpUtil.getResponse("/voiceApi/room/seat", data, BaseHttpResponse.class);
    }

    @Override
    public void onLoadFinished(BaseHttpResponse data) {
        // Only a null reply is rejected; any non-null reply triggers the message with the original
        // request JSON.
        if (data == null) return;
        if (getPresenter() instanceof RoomPresenter) {
            ((RoomPresenter) getPresenter()).sendMicMessge(this.data);
        }
    }
}
