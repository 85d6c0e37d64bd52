/*
 * View contract for phone login, typed to LoginPwdPhonePresenter via IViewProgress: it receives
 * verify-code send and code-login results and can show a code-login dialog.
 */
package com.ralrorex.hiyin.module.login.view;

import com.ralrorex.hiyin.module.login.presenter.LoginPwdPhonePresenter;
import com.ralrorex.hiyin.network.bean.VerifyCodeBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeLoginBean;
import com.module.uiframe.view.IViewProgress;

public interface IViewLoginPwdPhone extends IViewProgress<LoginPwdPhonePresenter> {

    void sendVerifyCodeSuccess(VerifyCodeBean data);

    void verifyCodeLoginSuccess(VerifyCodeLoginBean data);

    void showCodeLoginDialog();
}
