/*
 * View contract for phone area selection, typed to PhoneAreaPresenter, refreshed with a whole
 * PhoneAreaList.
 */
package com.ralrorex.hiyin.module.login.view;

import com.ralrorex.hiyin.model.bean.active.PhoneAreaList;
import com.ralrorex.hiyin.module.login.presenter.PhoneAreaPresenter;
import com.module.uiframe.view.IViewProgress;

public interface IViewPhoneArea extends IViewProgress<PhoneAreaPresenter> {
    void refreshPhone(PhoneAreaList data);
}
