/*
 * Calls PaperPresenter makes on its screen: refresh the wall from a string array, update
 * PaperNumber counts, show a receive popup for a user, hide content.
 */
package com.ralrorex.hiyin.module.home.view;

import com.ralrorex.hiyin.module.home.presenter.PaperPresenter;
import com.ralrorex.hiyin.network.bean.PaperNumber;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.module.uiframe.view.IViewProgress;

public interface IViewPaper extends IViewProgress<PaperPresenter> {



    void refreshWall(String[] str);

    void refreshNumber(PaperNumber paperNumber);

    void showReceivePopup(UserBaseInfoBean bean);

    void hideContent();
}
