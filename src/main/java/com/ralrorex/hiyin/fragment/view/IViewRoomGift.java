package com.ralrorex.hiyin.fragment.view;

import com.ralrorex.hiyin.fragment.present.RoomGiftPresenter;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.module.uiframe.view.IViewProgress;

import java.util.List;

/**
 * One gift tab (RoomGiftFragment): the gifts of its type, or the user's package.
 */
public interface IViewRoomGift extends IViewProgress<RoomGiftPresenter> {

    void refreshGift(List<RoomGiftListBean.DataBean> list);
}
