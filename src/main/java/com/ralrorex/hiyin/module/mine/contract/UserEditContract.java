/*
 * Pairs the profile-editing view and presenter. The presenter uploads files and loads the user's
 * base info. The view receives those results plus profile-change results, a request to show a
 * modification dialog, and a hide-loading call.
 */
package com.ralrorex.hiyin.module.mine.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.UploadFileBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.network.bean.UserInfoModifyBean;
import com.ralrorex.hiyin.network.bean.UserSexLeft;

/**
 * @Des 个人资料
 */
public interface UserEditContract {

    interface View extends IBaseView {
        void uploadFileSuccess(UploadFileBean uploadFileBean, int key);

        void uploadFileFail(String message);

        void getBaseUserInfoSuccess(UserBaseInfoBean userBaseInfoBean);

        void getBaseUserInfoFail(String message);

        void userInfoModifySuccess(UserInfoModifyBean userInfoModifyBean);

        void userInfoModifyFail(String message);

        /**
         * Overloads the upload callback; the String zone version and the int key version are told
         * apart by argument type when the call is compiled.
         */
        void uploadFileSuccess(UploadFileBean uploadFileBean, String zone);

        void showModyDialog(UserSexLeft userSexLeft, int type);

        void hideLoading();
    }

    interface Presenter extends IBasePresenter {
        void uploadFile(String token, int width, int height, String path,String folder, int serviceType);

        void getBaseUserInfo(String token, String userId);

    }
}
