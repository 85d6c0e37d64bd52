package com.ralrorex.hiyin.module.voice.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.model.bean.room.reponse.RoomListBeanResponse;

/**
 * MVP pair for the room grid of one category tab of the party page.
 */
public interface VoiceRoomContract {
    interface Presenter extends IBasePresenter {
        void roomList(String token, String userId, String id, int pageSize, int pageNum);
    }

    interface View extends IBaseView {
        void roomListSuccess(RoomListBeanResponse response);
        void roomListFail(int errorCode, String msg);
    }
}
