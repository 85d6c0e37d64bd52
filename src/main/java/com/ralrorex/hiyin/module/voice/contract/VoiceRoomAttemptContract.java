package com.ralrorex.hiyin.module.voice.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.model.bean.room.reponse.RoomListBeanResponse;

/**
 * MVP pair for the list of rooms the user follows (the party page's '关注' tab).
 */
public interface VoiceRoomAttemptContract {
    interface Presenter extends IBasePresenter {
        void roomList(String token, String userId, String id, int pageSize, int pageNum);
    }

    interface View extends IBaseView {
        void roomListSuccess(RoomListBeanResponse response);
        void roomListFail(String errMsg);
    }
}
