/*
 * Presenter and view contract for a room's black list. The presenter loads the list by token and
 * room id and sends a RoomRelationWriteBean change. The view gets a Fail(msg) or Success callback
 * for each request, with the list arriving as a RoomUserListBean.
 */
package com.ralrorex.hiyin.module.room.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.RoomRelationWriteBean;
import com.ralrorex.hiyin.network.bean.RoomUserListBean;

public interface RoomBlackContract {

    interface Presenter extends IBasePresenter {
        void roomBlackList(String token, String roomId);

        void roomRelation(String token, RoomRelationWriteBean request);
    }

    interface View extends IBaseView {
        void roomBlackListFail(String msg);

        void roomBlackListSuccess(RoomUserListBean bean);

        void roomRelationFail(String msg);

        void roomRelationSuccess();
    }
}
