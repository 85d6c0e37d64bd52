/*
 * Fetches chat messages and hands them to whichever presenter started the load. loadInBackground
 * posts the JSON string stored under "data" in the bundle to the chat message endpoint and parses
 * the reply into GetChatRecordBean. onLoadFinished then routes that result by the presenter's
 * runtime type.
 */
package com.ralrorex.hiyin.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.hiyin.module.message.presenter.ChatNewPresenter;
import com.ralrorex.hiyin.module.room.presenter.RoomPresenter;
import com.ralrorex.hiyin.network.bean.GetChatRecordBean;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

public class ChatRecordLoader extends ProgressLoader<GetChatRecordBean, IPresenterProgress> {
    public ChatRecordLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public GetChatRecordBean loadInBackground(Bundle bundle) {
        return HttpUtil.getResponse("/chatApi/chat/getChatMessage", bundle.getString("data"), GetChatRecordBean.class);
    }

    @Override
    public void onLoadFinished(GetChatRecordBean data) {
        // A null reply or a reply without data is dropped, so presenters only receive records that
        // carry data.
        if (data == null || data.data == null) return;
        // Only ChatNewPresenter and RoomPresenter are served; for any other presenter type the
        // result is ignored.
        if (getPresenter() instanceof ChatNewPresenter) {
            ((ChatNewPresenter) getPresenter()).setRecordList(data);
        } else if (getPresenter() instanceof RoomPresenter) {
            ((RoomPresenter) getPresenter()).setRecordList(data);
        }
    }
}
