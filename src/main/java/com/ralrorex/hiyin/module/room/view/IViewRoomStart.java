package com.ralrorex.hiyin.module.room.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.hiyin.module.room.presenter.RoomStartPresenter;
import com.ralrorex.hiyin.network.bean.RoomThemeBean;

/**
 * View of the room-opening screen: receives the room types and themes RoomStartPresenter loads.
 */
public interface IViewRoomStart extends IViewProgress<RoomStartPresenter> {

    void roomThemeSuccess(RoomThemeBean data);

    void roomThemeFail(String message);
}
