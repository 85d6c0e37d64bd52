package com.ralrorex.hiyin.module.room.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.RoomUserListBean;

public interface RoomUpMcContract {

    interface Presenter extends IBasePresenter {
        /**
         * type, flag and page are passed through as given, matching
         * RoomManagerAddContract.roomUserList.
         */
        void roomUserList(String token, String roomId,int type, int flag, int page);
    }

    interface View extends IBaseView {
        void roomUserListFail(String msg);

        void roomUserListSuccess(RoomUserListBean bean);
    }
}
