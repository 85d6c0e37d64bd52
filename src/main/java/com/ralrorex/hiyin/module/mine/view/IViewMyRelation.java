/*
 * Declares one callback that delivers a list of AuctionRelation entries to a view bound to
 * MyRelationPresenter.
 */
package com.ralrorex.hiyin.module.mine.view;

import com.ralrorex.hiyin.module.mine.presenter.MyRelationPresenter;
import com.ralrorex.hiyin.network.bean.AuctionRelation;
import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewMyRelation extends IViewProgress<MyRelationPresenter> {

    void refreshAuctionRelation(List<AuctionRelation> auctionRelations);
}
