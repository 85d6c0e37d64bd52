/*
 * Declares one callback that hands a list of RoomGiftListBean.DataBean gift entries to a view
 * bound to GiftWallListPresenter.
 */
package com.ralrorex.hiyin.module.mine.view;

import com.ralrorex.hiyin.module.mine.presenter.GiftWallListPresenter;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewGiftWallList extends IViewProgress<GiftWallListPresenter> {
    void refreshGift(List<RoomGiftListBean.DataBean> gift);
}
