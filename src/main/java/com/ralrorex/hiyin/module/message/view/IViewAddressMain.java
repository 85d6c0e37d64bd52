package com.ralrorex.hiyin.module.message.view;

import com.ralrorex.hiyin.module.message.presenter.AddressMainPresenter;
import com.module.uiframe.view.IViewProgress;

/**
 * The contacts page (follows, fans, friends) as AddressMainPresenter feeds it.
 */
public interface IViewAddressMain extends IViewProgress<AddressMainPresenter> {

    /** The counts as {friends, follows, fans}. */
    void refreshTab(String[] data);
}
