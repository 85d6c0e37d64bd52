/*
 * Callbacks VoiceRmdRoomPresenter invokes on the UI thread: the parsed room list on success, or
 * the failure code and message.
 */
package com.ralrorex.hiyin.module.home.view;

import com.ralrorex.hiyin.model.bean.room.reponse.RoomListBeanResponse;
import com.ralrorex.hiyin.module.home.presenter.VoiceRmdRoomPresenter;
import com.module.uiframe.view.IViewProgress;

public interface IViewVoiceRmdRoom extends IViewProgress<VoiceRmdRoomPresenter> {


    void roomListSuccess(RoomListBeanResponse httpResponse);
    void roomListFail(int code, String msg);
}
