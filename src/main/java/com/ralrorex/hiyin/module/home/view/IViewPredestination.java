/*
 * Calls PredestinationPresenter makes on its screen: set up the start button, run the match
 * animation for a matched user, and refresh FateMatch data.
 */
package com.ralrorex.hiyin.module.home.view;

import com.ralrorex.hiyin.module.home.presenter.PredestinationPresenter;
import com.ralrorex.hiyin.network.bean.FateMatch;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.module.uiframe.view.IViewProgress;

public interface IViewPredestination extends IViewProgress<PredestinationPresenter> {

    void setStartBtn();

    void showMatchAnimation(UserBaseInfoBean bean);

    void refreshFateMatch(FateMatch mMatch);
}
