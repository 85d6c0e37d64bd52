/*
 * Declares callbacks for a view bound to PersionRelationPresenter: guard info as RankInfoGuard,
 * and auction relations as a list of AuctionMicBean rather than AuctionRelation.
 */
package com.ralrorex.hiyin.module.mine.view;

import com.ralrorex.hiyin.model.bean.user.RankInfoGuard;
import com.ralrorex.hiyin.module.mine.presenter.PersionRelationPresenter;
import com.ralrorex.hiyin.network.bean.AuctionMicBean;
import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewPersionRelation extends IViewProgress<PersionRelationPresenter> {


    void refreshGuard(RankInfoGuard guard);
    void refreshAuctionRelation(List<AuctionMicBean> auctionMicBeans);
}
