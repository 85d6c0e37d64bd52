/*
 * Declares callbacks for a view bound to WalletExchangePresenter: convert info, showing or hiding
 * a popup, and an AgreementBean result; the first three share their signatures with IViewCrash.
 */
package com.ralrorex.hiyin.module.mine.view;

import com.ralrorex.hiyin.model.bean.user.ConvertInfo;
import com.ralrorex.hiyin.module.mine.presenter.WalletExchangePresenter;
import com.ralrorex.hiyin.network.bean.AgreementBean;
import com.module.uiframe.view.IViewProgress;

public interface IViewWalletExchange extends IViewProgress<WalletExchangePresenter> {
    void refreshConvertInfo(ConvertInfo convertInfo);

    void refreshPopup();

    void hidePopup();
    void agreementSuccess(AgreementBean bean);
}
