package com.ralrorex.hiyin.module.family.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.hiyin.module.family.presenter.CreateFamilyPresenter;
import com.ralrorex.hiyin.network.bean.UploadFileBean;

/**
 * Creating a family: its cover upload and the answer of the create request.
 */
public interface IViewCreateFamily extends IViewProgress<CreateFamilyPresenter> {

    void uploadFileSuccess(UploadFileBean data);

    /** The server refused the family (code -1) with this message. */
    void showErrorDialog(String message);
}
