/*
 * View contract for phone binding, typed to BindPhonePresenter via IViewProgress: navigation to
 * main or register, a message confirm dialog, and the sent verify-code result.
 */
package com.ralrorex.hiyin.module.login.view;

import com.ralrorex.hiyin.module.login.presenter.BindPhonePresenter;
import com.ralrorex.hiyin.network.bean.VerifyCodeBean;
import com.module.uiframe.view.IViewProgress;

public interface IViewBindPhone extends IViewProgress<BindPhonePresenter> {

    void jumpToMain();

    void showConfirmDialog(String message);

    void sendVerifyCodeSuccess(VerifyCodeBean data);

    void jumpToRegister();
}
