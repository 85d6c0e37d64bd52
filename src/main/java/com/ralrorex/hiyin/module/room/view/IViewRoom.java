/*
 * Declares the callbacks by which RoomPresenter pushes room state into the room screen: room info,
 * seat lists, PK and auction data, popups, counters and the channel token. The type parameter of
 * IViewProgress ties any implementing view to RoomPresenter.
 */
package com.ralrorex.hiyin.module.room.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.hiyin.model.bean.room.McQueue;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.ralrorex.hiyin.model.bean.room.RoomPkChangeInfo;
import com.ralrorex.hiyin.model.bean.room.RoomUserInfo;
import com.ralrorex.hiyin.model.bean.room.SeatBean;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseRoomRedPackage;
import com.ralrorex.hiyin.module.room.presenter.RoomPresenter;
import com.ralrorex.hiyin.network.bean.GetChatRecordBean;
import com.ralrorex.hiyin.network.bean.RoomActivityDisplay;
import com.ralrorex.hiyin.network.bean.RoomContributeBean;
import com.ralrorex.hiyin.network.bean.RoomInfoBean;
import com.ralrorex.hiyin.network.socket.SocketPkInfo;
import java.util.List;

/**
 * View contract for RoomPresenter: room info, seats, PK, auction, queue and popup results.
 */
public interface IViewRoom extends IViewProgress<RoomPresenter> {
    void hideTeampk();
    void showContribute(List<RoomContributeBean.DataBean> lists);
    /**
     * Takes the same int method argument as redPackageSuccess.
     */
    void resetRedData(int method);
    void joinChannel(String token);
    void redPackageSuccess(HttpResponseRoomRedPackage rpb, int method);
    /**
     * Bidders and auction participants arrive as MicStatus lists. updateSeatList and
     * updateSeatAucList take the same seat type, so one seat model serves all four lists.
     */
    void refreshAuctionBidders(List<MicStatus> micStatuses);
    void refreshAuctionParTakeList(List<MicStatus> micStatuses);
    void refreshRankPopup(RoomContributeBean.DataPage data);
    void refreshUserPopupFollow(int isFollowed);
    void relationSuccess(int relationState);
    void roomTypeSuccess();
    void roomUserInfoSuccess(RoomUserInfo userInfo, int index);
    void setActivityVisibility(List<RoomActivityDisplay> lists);
    void setFollowVisibility(int isFollow);
    /**
     * PK seat data comes in two forms: a single RoomPkChangeInfo here, or a list of SeatBean in
     * setPkMicData, rather than the MicStatus used by the other seat lists.
     */
    void setPkMicCrossData(RoomPkChangeInfo dataBeanRoom);
    void setPkMicData(List<SeatBean> seatBeans);
    void setRecordList(GetChatRecordBean bean);
    void setRoomInfo(RoomInfoBean roomInfoBean);
    void showNetPing(int i);
    void showPkingData(SocketPkInfo socketPkInfo);
    void showQingGoPopup();
    void showQingPopup();
    void showUnreadNum(int unreadNum);
    void updateMcQueue(List<McQueue> lists);
    void updateSeatAucList(List<MicStatus> roomAuctionSeatInfo);
    void updateSeatList(List<MicStatus> datas);
}

