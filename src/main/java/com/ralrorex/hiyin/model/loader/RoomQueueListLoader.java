/*
 * Fetches the mic queue list for a room and passes the parsed queue to RoomPresenter.setMcQueue.
 * The request JSON comes from the bundle's "data" string.
 */
package com.ralrorex.hiyin.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseMcQueue;
import com.ralrorex.hiyin.module.room.presenter.RoomPresenter;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

//排麦列表
public class RoomQueueListLoader extends ProgressLoader<HttpResponseMcQueue, IPresenterProgress> {
    public RoomQueueListLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseMcQueue loadInBackground(Bundle bundle) {
        return HttpUtil.getResponse("/voiceApi/room/getMicList", bundle.getString("data"), HttpResponseMcQueue.class);
    }

    @Override
    public void onLoadFinished(HttpResponseMcQueue data) {
        // Null or data-less replies stop here, so getDataBean() is only read when data exists;
        // other presenter types ignore the result.
        if (data == null || data.data == null) return;
        if (getPresenter() instanceof RoomPresenter) {
            ((RoomPresenter) getPresenter()).setMcQueue(data.getDataBean());
        }
    }
}
