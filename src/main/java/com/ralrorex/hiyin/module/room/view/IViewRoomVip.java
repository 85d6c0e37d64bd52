/*
 * Declares the callbacks RoomVipPresenter uses for the room's user list, the manager list, manager
 * add or remove results, auction participants and the end of a refresh.
 */
package com.ralrorex.hiyin.module.room.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.ralrorex.hiyin.module.room.presenter.RoomVipPresenter;
import com.ralrorex.hiyin.network.bean.RoomManagerAddDeleteWriteBean;
import com.ralrorex.hiyin.network.bean.RoomUserListBean;
import java.util.List;

/**
 * View contract for RoomVipPresenter: the room's online users, managers and auction bidders.
 */
public interface IViewRoomVip extends IViewProgress<RoomVipPresenter> {
    void finishFresh();
    void refreshAuctionParTakeList(List<MicStatus> list);
    void refreshUsers(RoomUserListBean.PageBean pageBean);
    /**
     * Gets back the request bean itself along with a position.
     */
    void roomManagerAddDeleteSuccess(RoomManagerAddDeleteWriteBean roomManagerAddDeleteWriteBean, int position);
    void roomManagerListSuccess(RoomUserListBean roomUserListBean);
}

