package com.ralrorex.hiyin.module.mine.presenter;

import com.ralrorex.hiyin.module.mine.contract.PrivacySetContract;

/** 隐私设置: the user's settings (UserSetPresenter) for the privacy screen. */
public class PrivacySetPresenter extends UserSetPresenter implements PrivacySetContract.Presenter {

    public PrivacySetPresenter(PrivacySetContract.View view) {
        super(view, view::getUserSetSuccess, view::getUserSetFail, view::modifyUserSetSuccess, view::modifyUserSetFail);
    }
}
