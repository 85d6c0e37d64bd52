package com.ralrorex.hiyin.fragment.view;

import com.ralrorex.hiyin.fragment.present.AddressBookPresenter;
import com.ralrorex.hiyin.network.bean.AddressBookBean;
import com.module.uiframe.view.IViewProgress;

/**
 * The friends, 黑名单 or 屏蔽 list (AddressBookFragment) as AddressBookPresenter feeds it.
 */
public interface IViewAddressBook extends IViewProgress<AddressBookPresenter> {

    void addressBookSuccess(AddressBookBean bean);

    /** A user was taken off the 黑名单 or 屏蔽 list. */
    void unBlockSuccess();
}
