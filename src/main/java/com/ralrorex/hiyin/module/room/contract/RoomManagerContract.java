/*
 * Contract for a room's manager list: the presenter loads it one page at a time by token, room id
 * and page, and sends add or delete requests. The view gets a failure message or a result for
 * each, and add/delete success carries no data.
 */
package com.ralrorex.hiyin.module.room.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.RoomManagerAddDeleteWriteBean;
import com.ralrorex.hiyin.network.bean.RoomUserListBean;

public interface RoomManagerContract {

    interface Presenter extends IBasePresenter {
        void roomManagerList(String token, String roomId, int page);

        void roomManagerAddDelete(String token, RoomManagerAddDeleteWriteBean request);
    }

    interface View extends IBaseView {
        void roomManagerListFail(String msg);

        void roomManagerListSuccess(RoomUserListBean bean);

        void roomManagerAddDeleteFail(String msg);

        void roomManagerAddDeleteSuccess();
    }
}
