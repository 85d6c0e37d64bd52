/*
 * View contract for the register-label step, typed to RegisterLabelPresenter via IViewProgress. It
 * gets the label list to show, plus success callbacks carrying the result beans of register-info
 * submission, base user info fetch and file upload.
 */
package com.ralrorex.hiyin.module.login.view;

import com.ralrorex.hiyin.model.bean.active.RegisterLabelBean;
import com.ralrorex.hiyin.module.login.presenter.RegisterLabelPresenter;
import com.ralrorex.hiyin.network.bean.RegisterInfoBean;
import com.ralrorex.hiyin.network.bean.UploadFileBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewRegisterLabel extends IViewProgress<RegisterLabelPresenter> {

    void refreshLabel(List<RegisterLabelBean> data);

    void registerInfoSuccess(RegisterInfoBean data);

    void getBaseUserInfoSuccess(UserBaseInfoBean data);

    void uploadFileSuccess(UploadFileBean data);

}
