/*
 * Declares one gift-list callback for a view bound to GiftWallTuPresenter, with the same signature
 * as IViewGiftWallList's.
 */
package com.ralrorex.hiyin.module.mine.view;

import com.ralrorex.hiyin.module.mine.presenter.GiftWallTuPresenter;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewGiftWallTu extends IViewProgress<GiftWallTuPresenter> {
    void refreshGift(List<RoomGiftListBean.DataBean> gift);
}
