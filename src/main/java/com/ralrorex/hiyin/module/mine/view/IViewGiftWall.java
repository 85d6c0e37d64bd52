/*
 * Declares callbacks for a view bound to GiftWallPresenter: a list of gift entries, guard rank
 * info, and a setter for a page number.
 */
package com.ralrorex.hiyin.module.mine.view;

import com.ralrorex.hiyin.model.bean.user.RankInfoGuard;
import com.ralrorex.hiyin.module.mine.presenter.GiftWallPresenter;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewGiftWall extends IViewProgress<GiftWallPresenter> {
    void refreshGift(List<RoomGiftListBean.DataBean> gift);
    void refreshGuard(RankInfoGuard rank);
    void setPageNum(int pageNum);
}
