/*
 * Declares two callbacks for a view bound to PersionPresenter: one for RankInfoGuard guard info
 * and one for a RoomGiftListBean.GiftMineWall gift-wall value.
 */
package com.ralrorex.hiyin.module.mine.view;

import com.ralrorex.hiyin.model.bean.user.RankInfoGuard;
import com.ralrorex.hiyin.module.mine.presenter.PersionPresenter;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.module.uiframe.view.IViewProgress;

public interface IViewPersion extends IViewProgress<PersionPresenter> {
    void refreshGuard(RankInfoGuard guard);
    void refreshGiftWall(RoomGiftListBean.GiftMineWall giftMineWall);
}
