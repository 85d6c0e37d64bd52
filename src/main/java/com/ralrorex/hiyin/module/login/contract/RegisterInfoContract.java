/*
 * Defines the presenter and view contract for the registration info screen: uploading a file,
 * fetching base user info and submitting registration, each answered by a success and fail
 * callback pair.
 */
package com.ralrorex.hiyin.module.login.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.RegisterInfoBean;
import com.ralrorex.hiyin.network.bean.RegisterInfoWriteBean;
import com.ralrorex.hiyin.network.bean.UploadFileBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;

public interface RegisterInfoContract {
    interface Presenter extends IBasePresenter {
        /**
         * It takes a session id, the image width and height, the upload path and a target folder,
         * and the result goes to uploadFileSuccess or uploadFileFail.
         */
        void uploadFile(String sessionId, int width, int height, String uploadPath, String folder);
        void getBaseUserInfo(String token, String userId);
        void registerInfo(RegisterInfoWriteBean writeBean);
    }

    interface View extends IBaseView {
        void getBaseUserInfoSuccess(UserBaseInfoBean userBaseInfoBean);
        void getBaseUserInfoFail(String msg);
        void uploadFileSuccess(UploadFileBean uploadFileBean);
        void uploadFileFail(String msg);
        void registerInfoSuccess(RegisterInfoBean registerInfoBean);
        void registerInfoFail(String msg);
    }
}
