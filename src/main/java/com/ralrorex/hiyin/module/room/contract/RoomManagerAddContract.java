/*
 * Contract for adding or deleting room managers and paging through room users. The presenter sends
 * the add/delete request and requests user pages. The view receives a Fail(msg) or Success
 * callback for each.
 */
package com.ralrorex.hiyin.module.room.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.RoomManagerAddDeleteWriteBean;
import com.ralrorex.hiyin.network.bean.RoomUserListBean;

public interface RoomManagerAddContract {

    interface Presenter extends IBasePresenter {
        void roomManagerAddDelete(String token, RoomManagerAddDeleteWriteBean request);

        /**
         * type, pageNum and pageSize are passed through as given, with the same signature as
         * RoomUpMcContract.
         */
        void roomUserList(String token, String roomId,int type, int pageNum, int pageSize);
    }

    interface View extends IBaseView {
        void roomManagerAddDeleteFail(String msg);

        /**
         * Hands back a RoomManagerAddDeleteWriteBean, the same type the presenter sent, whereas
         * the matching success callback in RoomManagerContract takes no argument.
         */
        void roomManagerAddDeleteSuccess(RoomManagerAddDeleteWriteBean bean);
        void roomUserListFail(String msg);

        void roomUserListSuccess(RoomUserListBean bean);
    }
}
