package com.ralrorex.hiyin.module.room.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.hiyin.module.room.presenter.RoomMusicPresenter;
import com.ralrorex.hiyin.network.bean.RoomMusicLibraryBean;

/**
 * View contract for RoomMusicPresenter: a page of the music library.
 */
public interface IViewRoomMusic extends IViewProgress<RoomMusicPresenter> {
    void setData(RoomMusicLibraryBean bean);
}

