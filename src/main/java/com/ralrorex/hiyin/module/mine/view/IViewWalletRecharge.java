/*
 * Declares callbacks for a view bound to WalletRechargePresenter: user base info, recharge
 * category data, and a list of TradeType entries; the first two share their signatures with
 * IViewCrash.
 */
package com.ralrorex.hiyin.module.mine.view;

import com.ralrorex.hiyin.model.bean.user.TradeType;
import com.ralrorex.hiyin.module.mine.presenter.WalletRechargePresenter;
import com.ralrorex.hiyin.network.bean.CategoryDetailBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewWalletRecharge extends IViewProgress<WalletRechargePresenter> {
    void setUserData(UserBaseInfoBean bean);
    void refreshRecharge(CategoryDetailBean.DataBean data);
    void refreshRechargeType(List<TradeType> data);
}
