package com.ralrorex.hiyin.module.storedeco.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.hiyin.module.storedeco.presenter.DecorateNewPresenter;
import com.ralrorex.hiyin.network.bean.ConsumptionWriteBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;

/**
 * 我的装扮: the backpack's decoration tabs, the balance, and the worn state of an item.
 */
public interface IViewDecorate extends IViewProgress<DecorateNewPresenter> {

    void setDiamond(UserBaseInfoBean user);

    void setTabView(String[] titles);

    /** An item was worn or taken off: lastPos was worn before, position now. */
    void refreshItemState(int lastPos, int position, ConsumptionWriteBean bean);
}
