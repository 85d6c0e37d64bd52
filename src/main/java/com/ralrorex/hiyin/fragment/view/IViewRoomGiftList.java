package com.ralrorex.hiyin.fragment.view;

import com.ralrorex.hiyin.fragment.present.RoomGiftListPresenter;
import com.module.uiframe.view.IViewProgress;

/**
 * One page of the gift grid (RoomGiftListFragment).
 */
public interface IViewRoomGiftList extends IViewProgress<RoomGiftListPresenter> {
}
