/*
 * Contract for paging through a room's users: the presenter requests a page by token, room id,
 * type, page number and page size. The view receives a failure message or a RoomUserListBean.
 */
package com.ralrorex.hiyin.module.room.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.RoomUserListBean;

public interface RoomUpMcContract {

    interface Presenter extends IBasePresenter {
        /**
         * type, pageNum and pageSize are passed through as given, matching
         * RoomManagerAddContract.roomUserList.
         */
        void roomUserList(String token, String roomId,int type, int pageNum, int pageSize);
    }

    interface View extends IBaseView {
        void roomUserListFail(String msg);

        void roomUserListSuccess(RoomUserListBean bean);
    }
}
