/*
 * View contract for the password-set step, typed to LoginPwdSetPresenter: it jumps to main or
 * receives fetched base user info.
 */
package com.ralrorex.hiyin.module.login.view;

import com.ralrorex.hiyin.module.login.presenter.LoginPwdSetPresenter;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.module.uiframe.view.IViewProgress;

public interface IViewLoginPwdSet extends IViewProgress<LoginPwdSetPresenter> {

    void jumpToMain();

    void getBaseUserInfoSuccess(UserBaseInfoBean data);

}
