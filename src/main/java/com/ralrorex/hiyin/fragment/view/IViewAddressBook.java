package com.ralrorex.hiyin.fragment.view;

import com.ralrorex.hiyin.fragment.present.AddressBookPresenter;
import com.ralrorex.hiyin.network.bean.AddressBookBean;
import com.module.uiframe.view.IViewProgress;

/**
 * The friends list (AddressBookFragment) as AddressBookPresenter feeds it.
 */
public interface IViewAddressBook extends IViewProgress<AddressBookPresenter> {

    void addressBookSuccess(AddressBookBean bean);
}
