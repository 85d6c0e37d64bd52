package com.ralrorex.hiyin.module.room.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.hiyin.module.room.presenter.RoomStartPresenter;
import com.ralrorex.hiyin.network.bean.RoomThemeBean;

/**
 * View contract for RoomStartPresenter: the room type list for a new room.
 */
public interface IViewRoomStart extends IViewProgress<RoomStartPresenter> {
    void roomThemeFail(String message);
    void roomThemeSuccess(RoomThemeBean data);
}

